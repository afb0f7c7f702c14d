package com.elririo.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.entity.message.SystemNotificationBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.menu.NewNoticifactionActivity;
import com.elririo.main.activity.menu.NewSayHelloActivity;
import com.elririo.server.StandInServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 通知：列表来自服务器的推送记录，点一行按类型打开对应界面；推送到达时界面弹出消息提醒
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	private Thread clock;

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		clock = MsgScreens.startClock();
		MyApplication.getInstance().getPersonSession().setPersonId("10001");
		MyApplication.getInstance().getPersonSession().setPerson_iname("张伟");
	}

	@After
	public void stopClock() throws Exception {
		MsgScreens.stopClock(clock);
	}

	@Test
	public void noticesListThePushLogAndOpenTheirScreen() throws Exception {
		final Activity notices = Robolectric.buildActivity(NewNoticifactionActivity.class).setup().get();
		assertTrue("通知列表没有服务器上的通知", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return MsgScreens.showsText(notices.getWindow().getDecorView(), "新的关注")
						&& MsgScreens.showsText(notices.getWindow().getDecorView(), "欢迎加入职场社区");
			}
		}, 10000));

		ListView list = (ListView) notices.findViewById(R.id.listView);
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof SystemNotificationBean && "301".equals(((SystemNotificationBean) item).getMsg_type())) {
				row = i;
			}
		}
		assertTrue("没有关注通知", row >= 0);
		list.performItemClick(null, row, row);

		Intent next = shadowOf(notices).getNextStartedActivity();
		assertNotNull("点关注通知没有打开界面", next);
		assertEquals(NewPersonCenterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10003", next.getStringExtra("pid"));
	}

	@Test
	public void pushShowsTheMessageAlert() throws Exception {
		Robolectric.buildActivity(NewSayHelloActivity.class).setup().get();
		JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_RECEIVED,
				"王芳 关注了你", "{\"type\":301,\"pid\":\"10003\"}");
		assertTrue("推送到达后没有弹出消息提醒", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return MsgScreens.windowShows(R.id.ll_msgAlerts);
			}
		}, 10000));
		// 提醒写明来意，点它打开通知
		View alert = MsgScreens.windowView(R.id.ll_msgAlerts);
		assertTrue(MsgScreens.showsText(alert, "您有新的消息"));
		alert.performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewNoticifactionActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void noticesAreListedAgainAfterTheScreenIsRecreated() throws Exception {
		ActivityController<NewNoticifactionActivity> controller = Robolectric.buildActivity(NewNoticifactionActivity.class).setup();
		controller.recreate();
		final Activity notices = controller.get();
		assertTrue("重建后通知列表是空的", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return MsgScreens.showsText(notices.getWindow().getDecorView(), "欢迎加入职场社区");
			}
		}, 10000));
	}
}
