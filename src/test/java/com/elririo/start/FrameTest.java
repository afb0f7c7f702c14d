package com.elririo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.menu.NewNoticifactionActivity;
import com.elririo.main.layout.ThSearchActivity;
import com.elririo.server.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * 主框架：同行标签列出服务器上的同行，切到职位标签列出服务器上的职位，再切到社群标签列出社群；
 * 标题栏的头像打开侧滑菜单，菜单里的一项打开它的界面；动态列出文章，评论栏等选了一条才显示；同行搜索列出名字相符的人。
 * 屏幕取高一些，列表头部之下还能排出数据行。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1600dp")
public class FrameTest {

	/** 让时钟像真机一样走动，列表的回弹动画才会结束 */
	private Thread clock;
	private volatile boolean ticking = true;

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		clock = new Thread() {
			@Override
			public void run() {
				while (ticking) {
					ShadowSystemClock.advanceBy(Duration.ofMillis(16));
					try {
						Thread.sleep(16);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		clock.setDaemon(true);
		clock.start();
	}

	@After
	public void stopClock() {
		ticking = false;
	}

	@Test
	public void tabsShowWhatTheServerHolds() throws Exception {
		MyApplication.getInstance().getPersonSession().setPersonId("10001");
		MyApplication.getInstance().getPersonSession().setPerson_iname("张伟");
		final Activity frame = Robolectric.buildActivity(FrameActivity.class,
				new Intent().putExtra("first", true)).setup().get();

		assertTrue("底部标签没有显示", frame.findViewById(R.id.tonghang_layout).isShown()
				&& frame.findViewById(R.id.job_layout).isShown());
		assertTrue("同行列表没有服务器上的同行", Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return Screens.showsText(frame.getWindow().getDecorView(), "李娜");
			}
		}, 10000));

		frame.findViewById(R.id.job_layout).performClick();
		assertTrue("职位列表没有服务器上的职位", Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return Screens.showsText(frame.getWindow().getDecorView(), "Android开发工程师");
			}
		}, 10000));

		frame.findViewById(R.id.group_layout).performClick();
		assertTrue("社群列表没有服务器上的社群", Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return Screens.showsText(frame.getWindow().getDecorView(), "HR交流圈");
			}
		}, 10000));
	}

	@Test
	public void avatarOpensTheMenuAndAnEntryItsScreen() throws Exception {
		MyApplication.getInstance().getPersonSession().setPersonId("10001");
		MyApplication.getInstance().getPersonSession().setPerson_iname("张伟");
		final Activity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		assertTrue("菜单一开始就显示了", !Screens.showsText(frame.getWindow().getDecorView(), "打招呼"));

		frame.findViewById(R.id.rl_user_avater).performClick();
		assertTrue("头像没有打开菜单", Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return Screens.showsText(frame.findViewById(R.id.frame_menu), "张伟")
						&& Screens.showsText(frame.findViewById(R.id.frame_menu), "通知");
			}
		}, 5000));

		frame.findViewById(R.id.tv_menu_notification).performClick();
		Intent next = Screens.nextStarted(frame, 2000);
		assertEquals(NewNoticifactionActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void dynamicTabShowsNoCommentBarBeforeARowIsChosen() throws Exception {
		MyApplication.getInstance().getPersonSession().setPersonId("10001");
		final Activity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.btnRight).performClick();
		assertTrue("动态没有列出文章", Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return Screens.showsText(frame.getWindow().getDecorView(), "从外包到大厂的两年");
			}
		}, 10000));
		// 评论栏等点了一条的“评价”才显示，未选中时发评论没有对象
		assertTrue("评论栏一开始就显示了", !frame.findViewById(R.id.comment_btn).isShown());
	}

	/** 评论一条动态, 结果回来前又点了另一条的“评价”: 评论数加在评论的那一条上 */
	@Test
	public void aCommentCountsOnTheRowCommented() throws Exception {
		MyApplication.getInstance().getPersonSession().setPersonId("10001");
		final Activity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.btnRight).performClick();
		assertTrue("动态没有列出文章", Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return Screens.showsText(frame.getWindow().getDecorView(), "从外包到大厂的两年")
						&& Screens.showsText(frame.getWindow().getDecorView(), "面试官最看重的三点");
			}
		}, 10000));
		row(frame.getWindow().getDecorView(), "从外包到大厂的两年").findViewById(R.id.tv_pingjia).performClick();
		View bar = frame.findViewById(R.id.ll_comment);
		((EditText) bar.findViewById(R.id.et_change)).setText("写得真好");
		bar.findViewById(R.id.comment_btn).performClick();
		row(frame.getWindow().getDecorView(), "面试官最看重的三点").findViewById(R.id.tv_pingjia).performClick();

		assertTrue("评论没有成功", Screens.toastShown("评论成功!", 10000));
		assertEquals("2", count(frame, "从外包到大厂的两年"));
		assertEquals("1", count(frame, "面试官最看重的三点"));
	}

	private static String count(Activity frame, String title) {
		return ((TextView) row(frame.getWindow().getDecorView(), title).findViewById(R.id.comm_count)).getText().toString();
	}

	/** 列表里显示这段文字的那一行 */
	private static View row(View root, String text) {
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
			View row = root;
			while (!(row.getParent() instanceof AdapterView)) {
				row = (View) row.getParent();
			}
			return row;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				View found = row(((android.view.ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void peerSearchListsThePeopleNamed() throws Exception {
		MyApplication.getInstance().getPersonSession().setPersonId("10001");
		final Activity search = Robolectric.buildActivity(ThSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.etContent)).setText("王芳");
		assertTrue("搜索没有列出王芳", Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return Screens.showsText(search.findViewById(R.id.listView), "王芳");
			}
		}, 10000));
		assertTrue("搜索列出了别人", !Screens.showsText(search.findViewById(R.id.listView), "李娜"));
	}
}
