package com.elririo.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 主框架：同行标签列出服务器上的同行，职位标签列出服务器上的职位
 */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void peersAndJobsTabsShowWhatTheServerHolds() throws Exception {
		MyApplication.getInstance().getPersonSession().setPersonId("10001");
		MyApplication.getInstance().getPersonSession().setPerson_iname("张伟");
		final Activity frame = Robolectric.buildActivity(FrameActivity.class,
				new Intent().putExtra("first", true)).setup().get();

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
	}
}
