package com.elririo.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.elririo.main.MyApplication;
import com.elririo.main.activity.menu.NewMessageActivity;
import com.elririo.main.activity.menu.NewSayHelloActivity;
import com.elririo.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 社群消息：同意入群申请后服务器记下处理结果、申请人成为成员；打招呼列出向我打招呼的人
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMessagesTest {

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
	public void agreeingToAnApplicationLetsTheApplicantIn() throws Exception {
		final Activity messages = Robolectric.buildActivity(NewMessageActivity.class,
				new Intent().putExtra("type", 24)).setup().get();
		assertTrue("社群消息没有入群申请", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return MsgScreens.showsText(messages.getWindow().getDecorView(), "申请理由: 想和大家交流后端面试经验");
			}
		}, 10000));

		final Button agree = (Button) MsgScreens.findText(
				(android.view.View) MsgScreens.findText(messages.getWindow().getDecorView(), "申请理由").getParent().getParent(), "同意");
		agree.performClick();

		assertTrue("同意后按钮没有变为已同意", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return "已同意".equals(agree.getText().toString()) && !agree.isEnabled();
			}
		}, 10000));
		JSONObject log = StandInServer.store().get("push_msg", "logs_id", "9311");
		assertEquals("agree", log.getString("logs_status"));
		assertFalse("申请人没有加入社群",
				StandInServer.store().find("group_member", "group_id", "502", "person_id", "10002", "code", "11").isEmpty());
	}

	@Test
	public void greetingsListThoseWhoSaidHello() throws Exception {
		final Activity hello = Robolectric.buildActivity(NewSayHelloActivity.class).setup().get();
		assertTrue("打招呼列表没有向我打招呼的人", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return MsgScreens.showsText(hello.getWindow().getDecorView(), "李娜");
			}
		}, 10000));
	}
}
