package com.elririo.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.entity.PrivateMessageBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.msg.SendMsgActivity;
import com.elririo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 留言：打开时列出与此人的留言记录，发送的留言存到服务器并显示在列表里
 */
@RunWith(RobolectricTestRunner.class)
public class SendMsgTest {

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
	public void historyIsShownAndASentMessageIsKept() throws Exception {
		PrivateMessageBean bean = new PrivateMessageBean();
		bean.setPerson_id("10003");
		bean.setPerson_iname("王芳");
		final Activity chat = Robolectric.buildActivity(SendMsgActivity.class,
				new Intent().putExtra("bean", bean)).setup().get();
		assertTrue("没有列出留言记录", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return MsgScreens.showsText(chat.getWindow().getDecorView(), "已经发过去了，谢谢学长！");
			}
		}, 10000));

		((EditText) chat.findViewById(R.id.etContent)).setText("周末有空再聊");
		chat.findViewById(R.id.btnAddComm).performClick();

		assertTrue("服务器没有收到留言", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return !StandInServer.store().find("person_msg", "send_uid", "10001", "receive_uid", "10003",
						"content", "周末有空再聊").isEmpty();
			}
		}, 10000));
		assertTrue("发送的留言没有显示", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return MsgScreens.showsText(chat.getWindow().getDecorView(), "周末有空再聊");
			}
		}, 10000));
		assertEquals("", ((EditText) chat.findViewById(R.id.etContent)).getText().toString());
	}
}
