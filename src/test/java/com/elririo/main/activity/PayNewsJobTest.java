package com.elririo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.main.activity.paynews.PayNewsListActivity;
import com.elririo.main.activity.paynews.PaysNewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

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
}
