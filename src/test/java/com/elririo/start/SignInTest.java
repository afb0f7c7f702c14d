package com.elririo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.LoginActivity;
import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 登录：密码错误时提示，正确时进入主框架
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void wrongPasswordIsToldAndTheRightOneOpensTheFrame() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText name = (EditText) login.findViewById(R.id.et_username);
		EditText password = (EditText) login.findViewById(R.id.et_password);

		name.setText("zhangwei");
		password.setText("654321");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("密码错误没有提示", Screens.toastShown("登录失败,用户名或密码错误", 10000));

		password.setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		Intent next = Screens.nextStarted(login, 10000);
		assertNotNull("登录后没有打开主框架", next);
		assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10001", MyApplication.getInstance().getPersonSession().getPersonId());
	}
}
