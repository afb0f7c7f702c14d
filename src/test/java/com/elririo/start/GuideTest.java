package com.elririo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elririo.activity.R;
import com.elririo.guide.GuideActivity;
import com.elririo.main.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 引导页：第一页点“立即体验”结束引导，回到启动页继续启动
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void finishOnTheFirstPageLeavesTheGuide() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		Screens.settle(new Screens.Condition() {
			@Override
			public boolean met() {
				return false;
			}
		}, 300);
		View finish = guide.findViewById(R.id.tvFinish);
		assertNotNull("第一页没有结束按钮", finish);
		finish.performClick();

		Intent next = Screens.nextStarted(guide, 2000);
		assertNotNull(next);
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
