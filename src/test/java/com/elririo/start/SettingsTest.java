package com.elririo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;
import com.elririo.setting.AboutElanActivity;
import com.elririo.setting.PushSettingActivity;
import com.elririo.setting.PushSettingNewActivity;
import com.elririo.setting.SettingActivity;
import com.elririo.setting.UserFeedBackActivity;
import com.elririo.setting.YonghXieyi;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.SharedPreferencesHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 关于我们 → 用户协议：协议页打开服务器上的协议；意见反馈：服务器收下反馈；推送设置：服务器收下设置，
 * 新版推送设置重开总开关时各类按各自的选择发回
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void aboutOpensTheAgreementTheServerHolds() throws Exception {
		AboutElanActivity about = Robolectric.buildActivity(AboutElanActivity.class).setup().get();
		about.findViewById(R.id.yonghuxieyi).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(YonghXieyi.class.getName(), next.getComponent().getClassName());

		YonghXieyi xieyi = Robolectric.buildActivity(YonghXieyi.class, next).setup().get();
		assertEquals("用户协议", ((TextView) xieyi.findViewById(R.id.tab_title_content)).getText().toString());
		String url = shadowOf((WebView) xieyi.findViewById(R.id.more_page_content_text)).getLastLoadedUrl();
		assertEquals("http://m.jobsite.example/agreement.html", url);

		// 网页由服务器给出（经 http.proxyHost 到本机的服务器）
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(System.getProperty("http.proxyHost"),
				Integer.parseInt(System.getProperty("http.proxyPort"))));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(proxy);
		InputStream in = conn.getInputStream();
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		assertTrue(page.contains("用户协议"));
	}

	@Test
	public void feedbackIsKeptByTheServer() throws Exception {
		UserFeedBackActivity feedback = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_user_feedback_phone_address)).setText("13800138000");
		((EditText) feedback.findViewById(R.id.et_user_feedback_content)).setText("希望能按城市筛选职位");
		feedback.findViewById(R.id.btnRight).performClick();
		assertTrue("反馈没有成功", Screens.toastShown("反馈成功...", 10000));
		assertEquals("13800138000", StandInServer.store().get("feedback", "content", "希望能按城市筛选职位").optString("title"));
	}

	@Test
	public void pushSettingsAreKeptByTheServer() throws Exception {
		PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
		push.findViewById(R.id.setting_commit).performClick();
		assertTrue("推送设置没有保存", Screens.toastShown("推送设置成功", 10000));
		assertEquals("1", StandInServer.store().all("subscribe_config").get(0).optString("bOn"));
	}

	@Test
	public void pushTurnedBackOnKeepsEachCategorysChoice() throws Exception {
		MyApplication.getInstance().getPersonSession().setPersonId("10001");
		final PushSettingNewActivity push = Robolectric.buildActivity(PushSettingNewActivity.class).setup().get();
		// 页面打开时取两次设置(onCreate 与首次 onResume), 两次的答复都到了才点
		assertTrue(Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return push.findViewById(R.id.rlProgressDialog).getVisibility() == View.GONE && !requestInFlight();
			}
		}, 10000));
		shadowOf(Looper.getMainLooper()).idle();
		push.findViewById(R.id.check_exportanswer).performClick();
		assertTrue(Screens.settle(answered("180", 0), 10000));
		push.findViewById(R.id.check_message).performClick();
		assertTrue(Screens.settle(answered("160", 0), 10000));
		assertTrue(serverHolds("251", 0).met());
		push.findViewById(R.id.check_message).performClick();
		assertTrue(Screens.settle(answered("160", 1), 10000));
		// 专家回答仍关, 群组回到开
		assertTrue(serverHolds("180", 0).met());
		assertTrue(serverHolds("201", 1).met());
		assertTrue(serverHolds("251", 1).met());
	}

	/** 还有页面发出的请求没答复完 */
	private static boolean requestInFlight() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(HttpPostRequest.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	private static Screens.Condition serverHolds(final String key, final int value) {
		return new Screens.Condition() {
			@Override
			public boolean met() {
				JSONObject set = StandInServer.store().get("push_setting", "person_id", "10001");
				return set != null && set.optInt(key, -1) == value;
			}
		};
	}

	/** 服务器存下了这个值, 页面也已收到回复(进度框已关) */
	private static Screens.Condition answered(final String key, final int value) {
		final Screens.Condition held = serverHolds(key, value);
		return new Screens.Condition() {
			@Override
			public boolean met() {
				return held.met() && !ShadowDialog.getLatestDialog().isShowing();
			}
		};
	}

	/** 退出登录, 再登录后回到设置: 又能退出登录 */
	@Test
	public void logoutButtonIsBackAfterSigningInAgain() throws Exception {
		SharedPreferencesHelper.putString(RuntimeEnvironment.getApplication(), "id", "10001");
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		Button exit = (Button) controller.get().findViewById(R.id.commit);
		exit.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();

		SharedPreferencesHelper.putString(RuntimeEnvironment.getApplication(), "id", "10001");
		controller.pause().stop().restart().start().resume();
		assertEquals(View.VISIBLE, exit.getVisibility());
		assertEquals("退出登录", exit.getText().toString());
	}
}
