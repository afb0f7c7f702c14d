package com.elririo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.main.activity.register.NewRegisteFirstActivity;
import com.elririo.main.activity.register.NewRegisteSecondActivity;
import com.elririo.server.StandInServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 注册：手机号收到验证码，填入验证码和密码后服务器上有了这个账号，接着完善资料
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private static final String MOBILE = "13900000009";

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void smsCodeRegistersTheNumber() throws Exception {
		NewRegisteFirstActivity first = Robolectric.buildActivity(NewRegisteFirstActivity.class).setup().get();
		((EditText) first.findViewById(R.id.etPhone)).setText(MOBILE);
		first.findViewById(R.id.btnCheckCode).performClick();
		assertTrue("验证码没有发出", Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return !StandInServer.store().find("sms_code", "mobile", MOBILE).isEmpty();
			}
		}, 10000));
		List<JSONObject> codes = StandInServer.store().find("sms_code", "mobile", MOBILE);
		String code = codes.get(codes.size() - 1).getString("code");

		// etPwd 是验证码框，etCode 是密码框
		((EditText) first.findViewById(R.id.etPwd)).setText(code);
		first.findViewById(R.id.btnNext).performClick();
		((EditText) first.findViewById(R.id.etCode)).setText("abc12345");
		first.findViewById(R.id.btnSure).performClick();

		Intent next = Screens.nextStarted(first, 10000);
		assertNotNull("注册后没有进入完善资料", next);
		assertEquals(NewRegisteSecondActivity.class.getName(), next.getComponent().getClassName());
		JSONObject person = StandInServer.store().get("person", "phone", MOBILE);
		assertNotNull("服务器上没有这个账号", person);
		assertEquals(person.getString("id"), next.getStringExtra("pId"));
	}
}
