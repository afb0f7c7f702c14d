package com.elririo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.elririo.activity.LoginActivity;
import com.elririo.guide.GuideActivity;
import com.elririo.main.activity.SplashActivity;
import com.elririo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动：第一次运行进引导页；之后检查版本，没有登录过的进登录页
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void firstRunOpensTheGuideThenALaunchWithoutLoginOpensLogin() throws Exception {
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = Screens.nextStarted(first, 10000);
		assertNotNull("启动页没有打开下一个界面", next);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		// 引导只出现一次
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE)
				.getInt("count", 0));
		SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
		next = Screens.nextStarted(second, 10000);
		assertNotNull("检查版本后没有打开下一个界面", next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
