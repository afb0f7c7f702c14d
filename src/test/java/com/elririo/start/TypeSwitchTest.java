package com.elririo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.account.register.PersonTypeSwitchActivity;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 切换身份：职场人切到应届生并确认，服务器记下新身份，本机也记为应届生
 */
@RunWith(RobolectricTestRunner.class)
public class TypeSwitchTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void aWorkerSwitchesToStudent() throws Exception {
		MyApplication.getInstance().getPersonSession().setPersonId("10001");
		PersonTypeSwitchActivity screen = Robolectric.buildActivity(PersonTypeSwitchActivity.class).setup().get();
		assertEquals("欢迎你 职场人", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

		screen.findViewById(R.id.iv_switch).performClick();
		assertEquals("欢迎你 新同学", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		screen.findViewById(R.id.iv_inset).performClick();
		assertTrue("本机没有记为应届生", Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return MyApplication.getInstance().getPersonSession().isYjs();
			}
		}, 10000));
		assertEquals(0, StandInServer.store().get("person", "id", "10001").getInt("rctypeId"));
	}
}
