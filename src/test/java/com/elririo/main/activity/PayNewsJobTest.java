package com.elririo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.main.activity.paynews.PayNewsListActivity;
import com.elririo.main.activity.paynews.PaysNewsDetailActivity;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * 薪闻: 列表显示服务器上的薪闻, 点开一条显示它的详情和推荐专家
 */
public class PayNewsJobTest extends ScreensJobTest {

	private TickingClock clock;

	@Before
	public void startClock() {
		clock = new TickingClock();
		clock.start();
	}

	@After
	public void stopClock() {
		clock.halt();
	}

	@Test
	public void newsListOpensTheArticle() throws Exception {
		signIn("10001", "张伟");
		PayNewsListActivity list = start(PayNewsListActivity.class, new Intent());
		waitFor(showing(list, "应届生第一份工资怎么谈"));

		ListView listView = (ListView) list.findViewById(R.id.homepage_myListView);
		int row = -1;
		for (int i = 0; i < listView.getCount(); i++) {
			Object item = listView.getItemAtPosition(i);
			if (item != null && String.valueOf(((com.elririo.entity.NewsBeans) item).getTitle()).startsWith("应届生第一份工资")) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		listView.performItemClick(listView.getChildAt(row), row, row);
		Intent next = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(PaysNewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("9003", next.getStringExtra("newsid"));

		PaysNewsDetailActivity detail = start(PaysNewsDetailActivity.class, next);
		waitFor(showing(detail, "应届生第一份工资怎么谈"));
		waitFor(showing(detail, "王芳"));
		waitFor(showing(detail, "2026-12-10"));
		// the page never shows the bottom bar itself: 写评论 is there from the start
		assertTrue(detail.findViewById(R.id.editText2).isShown());
	}

	/** a like on one comment, then at once a tap on another comment: the like counts on the liked comment */
	@Test
	@Config(qualifiers = "w411dp-h1600dp")
	public void aCommentLikeCountsOnTheLikedComment() throws Exception {
		StandInServer.store().add("th_comment", new JSONObject().put("article_id", "9003").put("parent_id", "0")
				.put("content", "先问清楚五险一金").put("ctime", "2026-12-12 09:00:00").put("person_id", "10002"), "id");
		StandInServer.store().add("th_comment", new JSONObject().put("article_id", "9003").put("parent_id", "0")
				.put("content", "试用期也要谈").put("ctime", "2026-12-12 10:00:00").put("person_id", "10001"), "id");
		signIn("10003", "王芳");
		final PaysNewsDetailActivity detail = start(PaysNewsDetailActivity.class, new Intent().putExtra("newsid", "9003"));
		((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
		waitFor(showing(detail, "先问清楚五险一金"));
		waitFor(showing(detail, "试用期也要谈"));
		final View liked = rowOf(detail.getWindow().getDecorView(), "先问清楚五险一金", null);
		final View other = rowOf(detail.getWindow().getDecorView(), "试用期也要谈", null);
		final String likedCount = ((TextView) liked.findViewById(R.id.pay_agree)).getText().toString();
		final String otherCount = ((TextView) other.findViewById(R.id.pay_agree)).getText().toString();
		liked.findViewById(R.id.pay_agree).performClick();
		ListView list = (ListView) other.getParent();
		list.performItemClick(other, list.getPositionForView(other), 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(Integer.parseInt(likedCount) + 1).equals(((TextView) liked.findViewById(R.id.pay_agree)).getText().toString())
						&& otherCount.equals(((TextView) other.findViewById(R.id.pay_agree)).getText().toString());
			}
		});
	}
}
