package com.elririo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.GuanPaysDetailActivity;
import com.elririo.activity.GuanPaysListActivity;
import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.main.activity.pay.GuanPayDetailActivity;
import com.elririo.main.activity.pay.NewAddPayActivity;
import com.elririo.main.activity.pay.ReportActivity;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 灌薪水: 一条薪水帖和它的评论, 评论它, 顶它, 举报它; 发一条新的后打开灌薪水列表; 列表里按关键词搜索
 */
public class SalaryPostsJobTest extends ScreensJobTest {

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
	public void postWithCommentsCommentAndReport() throws Exception {
		signIn("10001", "张伟");
		GuanPayDetailActivity detail = openPost();
		waitFor(showing(detail, "八年经验两万二，挺合理的"));

		((EditText) detail.findViewById(R.id.etContent)).setText("深圳这个水平不错");
		detail.findViewById(R.id.btnAddComm).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !StandInServer.store().find("th_comment", "article_id", "5001", "person_id", "10001",
						"content", "深圳这个水平不错").isEmpty();
			}
		});
		waitFor(showing(detail, "深圳这个水平不错"));
		// the older salary post page reads the same comments
		final GuanPaysDetailActivity older = start(GuanPaysDetailActivity.class,
				new Intent().putExtra("guan_id", "5001").putExtra("index", 1));
		waitFor(showing(older, "深圳这个水平不错"));
		// a like shows its new count at once
		older.findViewById(R.id.applaud_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "6".equals(((TextView) older.findViewById(R.id.applaud_btn)).getText().toString());
			}
		});

		ReportActivity report = start(ReportActivity.class, new Intent().putExtra("gId", "5001"));
		report.findViewById(R.id.rlGuanggao).performClick();
		((EditText) report.findViewById(R.id.etReportContent)).setText("内容像广告");
		report.findViewById(R.id.btnRight).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !StandInServer.store().find("feedback", "product_id", "5001").isEmpty();
			}
		});
		settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("你的举报已提交"));
	}

	/** a comment sent on the older post page, which is left before the reply lands */
	@Test
	public void aCommentsReplyAfterThePageIsLeft() throws Exception {
		signIn("10001", "张伟");
		ActivityController<GuanPaysDetailActivity> controller = Robolectric.buildActivity(GuanPaysDetailActivity.class,
				new Intent().putExtra("guan_id", "5001")).setup();
		GuanPaysDetailActivity older = controller.get();
		settle();
		((EditText) older.findViewById(R.id.input_notes2)).setText("走之前留一句");
		older.findViewById(R.id.enter2).performClick();
		older.finish();
		controller.pause().stop().destroy();
		waitFor(serverHolds("th_comment", "article_id", "5001", "person_id", "10001", "content", "走之前留一句"));
		settle();
	}

	@Test
	public void aCommentRaisesTheCommentCount() throws Exception {
		signIn("10001", "张伟");
		GuanPayDetailActivity detail = openPost();
		final TextView count = (TextView) detail.findViewById(R.id.tvCommCount);
		final String after = String.valueOf(Integer.parseInt(count.getText().toString()) + 1);
		((EditText) detail.findViewById(R.id.etContent)).setText("这个数还算合理");
		detail.findViewById(R.id.btnAddComm).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return after.equals(count.getText().toString());
			}
		});
	}

	/** a tall screen, so the list's rows are laid out below the frame's header */
	@Test
	@Config(qualifiers = "w411dp-h1600dp")
	public void searchListsTheMatchingPosts() throws Exception {
		signIn("10001", "张伟");
		final FrameActivity frame = start(FrameActivity.class, new Intent());
		frame.findViewById(R.id.xinshui_layout).performClick();
		settle();
		frame.findViewById(R.id.btnRight).performClick();
		waitFor(showing(frame, "深圳，人力资源经理"));
		View bar = shown(frame.getWindow().getDecorView(), R.id.guanPayLayout);
		((EditText) bar.findViewById(R.id.office)).setText("Java");
		bar.findViewById(R.id.sreach).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shows(frame, "广州，Java开发") && !shows(frame, "深圳，人力资源经理");
			}
		});
	}

	/** a like on one post, then at once a tap on another post's comments: the like counts on the liked post */
	@Test
	@Config(qualifiers = "w411dp-h1600dp")
	public void aLikeCountsOnTheLikedPost() throws Exception {
		signIn("10003", "王芳");
		final GuanPaysListActivity list = start(GuanPaysListActivity.class, new Intent());
		waitFor(showing(list, "广州，Java开发，三年"));
		final String liked = inRow(list, "广州，Java开发", R.id.tvZanCount).getText().toString();
		final String other = inRow(list, "深圳，人力资源经理", R.id.tvZanCount).getText().toString();
		inRow(list, "广州，Java开发", R.id.tvZanCount).performClick();
		inRow(list, "深圳，人力资源经理", R.id.tvCommCount).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(Integer.parseInt(liked) + 1).equals(inRow(list, "广州，Java开发", R.id.tvZanCount).getText().toString())
						&& other.equals(inRow(list, "深圳，人力资源经理", R.id.tvZanCount).getText().toString());
			}
		});
	}

	/** the comment count of a post in the frame's salary list opens the detail at that post's place */
	@Test
	@Config(qualifiers = "w411dp-h1600dp")
	public void commentsOpenAtThePostsPlace() throws Exception {
		signIn("10001", "张伟");
		final FrameActivity frame = start(FrameActivity.class, new Intent());
		frame.findViewById(R.id.xinshui_layout).performClick();
		settle();
		frame.findViewById(R.id.btnRight).performClick();
		waitFor(showing(frame, "广州，Java开发，三年"));
		waitFor(showing(frame, "深圳，人力资源经理"));
		for (String post : new String[] { "广州，Java开发", "深圳，人力资源经理" }) {
			View row = inRow(frame, post, R.id.tvCommCount);
			while (Shadows.shadowOf(frame).getNextStartedActivity() != null) {
			}
			row.performClick();
			while (!(row.getParent() instanceof AdapterView)) {
				row = (View) row.getParent();
			}
			ListView list = (ListView) row.getParent();
			Intent detail = Shadows.shadowOf(frame).getNextStartedActivity();
			assertEquals(GuanPayDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(list.getPositionForView(row) - list.getHeaderViewsCount(), detail.getIntExtra("position", -1));
		}
	}

	/** a like on a post liked in an earlier session is not counted again */
	@Test
	@Config(qualifiers = "w411dp-h1600dp")
	public void aLikeGivenBeforeIsNotCountedAgain() throws Exception {
		signIn("10001", "张伟");
		JSONObject like = StandInServer.store().add("article_like", new JSONObject().put("article_id", "5001").put("person_id", "10001"), null);
		try {
			GuanPaysListActivity list = start(GuanPaysListActivity.class, new Intent());
			waitFor(showing(list, "深圳，人力资源经理"));
			String count = inRow(list, "深圳，人力资源经理", R.id.tvZanCount).getText().toString();
			inRow(list, "深圳，人力资源经理", R.id.tvZanCount).performClick();
			settle();
			assertEquals(count, inRow(list, "深圳，人力资源经理", R.id.tvZanCount).getText().toString());
		} finally {
			StandInServer.store().all("article_like").remove(like);
		}
	}

	/** on the post's page too, a like the server refuses (given in an earlier session) is not counted */
	@Test
	public void aLikeRefusedOnThePostsPageIsNotCounted() throws Exception {
		signIn("10001", "张伟");
		JSONObject like = StandInServer.store().add("article_like", new JSONObject().put("article_id", "5001").put("person_id", "10001"), null);
		try {
			GuanPayDetailActivity detail = openPost();
			TextView count = (TextView) detail.findViewById(R.id.tvZanCount);
			String before = count.getText().toString();
			count.performClick();
			settle();
			assertEquals(before, count.getText().toString());
		} finally {
			StandInServer.store().all("article_like").remove(like);
		}
	}

	/** post 5001's page, once its text shows */
	private GuanPayDetailActivity openPost() throws Exception {
		// the page sets its input hint again on every layout pass (a relayout each frame on a
		// phone); the host runs those frames back to back, so the hint listener is taken off here
		ActivityController<GuanPayDetailActivity> controller = Robolectric.buildActivity(GuanPayDetailActivity.class,
				new Intent().putExtra("gId", "5001")).create();
		GuanPayDetailActivity detail = controller.get();
		detail.findViewById(R.id.llView).getViewTreeObserver().removeOnGlobalLayoutListener(detail);
		controller.start().postCreate(null).resume().visible();
		settle();
		waitFor(showing(detail, "八年经验，月薪两万二"));
		return detail;
	}

	/** the view of that id in the list row of the post that starts so */
	private static TextView inRow(Activity list, String post, int id) {
		View row = postText(list.getWindow().getDecorView(), post);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		return (TextView) row.findViewById(id);
	}

	private static View postText(View view, String post) {
		if (view.getId() == R.id.tvPayContent && String.valueOf(((TextView) view).getText()).startsWith(post)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = postText(((ViewGroup) view).getChildAt(i), post);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** the shown view of that id (the frame also holds a hidden search bar of the salary list) */
	private static View shown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void newPostOpensTheList() throws Exception {
		signIn("10001", "张伟");
		NewAddPayActivity add = start(NewAddPayActivity.class, new Intent());
		((EditText) add.findViewById(R.id.etContent)).setText("杭州，产品经理，五年，月薪两万");
		add.findViewById(R.id.btnRight).performClick();
		settle();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "发表成功!".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		Intent next = Shadows.shadowOf(add).getNextStartedActivity();
		assertEquals(GuanPaysListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(add.isFinishing());

		GuanPaysListActivity list = start(GuanPaysListActivity.class, next);
		waitFor(showing(list, "广州，Java开发，三年"));
		waitFor(showing(list, "杭州，产品经理"));
	}
}
