package com.elririo.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elririo.activity.R;
import com.elririo.client.Constants;
import com.elririo.client.NotificationService;
import com.elririo.client.ServiceManager;
import com.elririo.client.XmppManager;
import com.elririo.main.activity.menu.NewMessageActivity;
import com.elririo.main.activity.menu.NewSayHelloActivity;
import com.elririo.server.StandInServer;
import com.igexin.sdk.PushManager;

import cn.jpush.android.api.JPushInterface;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * 推送：点开极光通知按类型打开界面；个推透传消息发出通知并回执；通知广播不经推送服务也显示；推送服务在连不上推送服务器时照常显示收到的通知
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Application app;

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void openingAJPushNotificationOpensItsScreen() throws Exception {
		JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "李娜 向你打了个招呼", "{\"type\":504}");
		final Intent[] next = new Intent[1];
		assertTrue("点开通知没有打开界面", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				next[0] = shadowOf(app).getNextStartedActivity();
				return next[0] != null;
			}
		}, 5000));
		assertEquals(NewSayHelloActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("1", next[0].getStringExtra("tag"));
	}

	@Test
	public void aGetuiMessageIsShownAndAcknowledged() throws Exception {
		PushManager.deliver(app, "{\"type\":202,\"title\":\"社群消息\",\"content\":\"李娜申请加入Java开发者社群\"}"
				.getBytes("UTF-8"), "task1", "msg1");
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue("个推消息没有显示通知", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return shadowOf(nm).getAllNotifications().size() == 1;
			}
		}, 5000));
		assertTrue(PushManager.FEEDBACK.contains("task1/msg1/90001"));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent target = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NewMessageActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(24, target.getIntExtra("type", 0));
	}

	@Test
	public void anXmppNotificationBroadcastIsShownWithoutTheService() throws Exception {
		app.sendBroadcast(new Intent(Constants.ACTION_SHOW_NOTIFICATION).setPackage(app.getPackageName())
				.putExtra(Constants.NOTIFICATION_TITLE, "职场社区").putExtra(Constants.NOTIFICATION_MESSAGE, "王芳 关注了你"));
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue("通知广播没有显示通知", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return shadowOf(nm).getAllNotifications().size() == 1;
			}
		}, 5000));
		assertEquals("王芳 关注了你", shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
	}

	@Test
	public void theXmppServiceShowsTheNotificationsItReceives() throws Exception {
		ServiceManager manager = new ServiceManager(app);
		manager.setNotificationIcon(R.drawable.ic_launcher);
		manager.startService();
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull("推送服务没有启动", started);
		assertEquals(NotificationService.SERVICE_NAME, started.getAction());

		// 推送服务器不可达：服务照常运行，收到的通知照常显示
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create();
		app.sendBroadcast(new Intent(Constants.ACTION_SHOW_NOTIFICATION).setPackage(app.getPackageName())
				.putExtra(Constants.NOTIFICATION_ID, "n1").putExtra(Constants.NOTIFICATION_TITLE, "职场社区")
				.putExtra(Constants.NOTIFICATION_MESSAGE, "你有一条新的留言").putExtra(Constants.NOTIFICATION_URI, "40"));
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue("推送服务没有显示通知", MsgScreens.settle(new MsgScreens.Condition() {
			public boolean met() {
				return shadowOf(nm).getAllNotifications().size() == 1;
			}
		}, 5000));
		assertEquals("你有一条新的留言", shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
		service.destroy();
	}
	@Test
	public void nothingIsSentToAPushServerThatOffersNoEncryption() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		SharedPreferences.Editor prefs = app.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		prefs.putString(Constants.XMPP_HOST, "127.0.0.1").putInt(Constants.XMPP_PORT, server.getLocalPort()).commit();
		XmppManager xmpp = new XmppManager(app);
		xmpp.connect();
		Socket client = server.accept();
		client.setSoTimeout(5000);
		InputStream in = client.getInputStream();
		StringBuilder got = new StringBuilder();
		byte[] buf = new byte[1024];
		int n;
		boolean answered = false;
		// 服务器只回流头和不含 starttls 的 features
		while (!got.toString().contains("<iq") && (n = in.read(buf)) != -1) {
			got.append(new String(buf, 0, n, "UTF-8"));
			if (!answered && got.toString().contains("<stream:stream")) {
				client.getOutputStream().write(("<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
						+ "xmlns:stream='http://etherx.jabber.org/streams' id='s1' from='127.0.0.1' version='1.0'>"
						+ "<stream:features></stream:features>").getBytes("UTF-8"));
				answered = true;
			}
		}
		xmpp.disconnect();
		client.close();
		server.close();
		assertFalse("未加密的连接上发出了账号请求: " + got, got.toString().contains("<iq"));
	}
}
