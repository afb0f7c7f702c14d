package com.elririo.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * 身边招聘: 选定范围后列出定位点(北京)范围内的招聘企业
 */
public class NearbyJobsJobTest extends ScreensJobTest {

	@Test
	public void nearbyListsCompaniesWithinTheChosenRange() throws Exception {
		signIn("10001", "张伟");
		// 启动页取得定位(定位替身给出北京天安门一带)
		start(com.elririo.main.activity.SplashActivity.class, new Intent());
		NearJobActivity near = start(NearJobActivity.class, new Intent());
		near.findViewById(R.id.llfanwei).performClick();
		Intent pick = shadowOf(near).getNextStartedActivity();
		shadowOf(near).receiveResult(pick, 1006, new Intent().putExtra("name", "5公里以内").putExtra("value", "5000"));
		waitFor(showing(near, "5公里以内"));

		near.findViewById(R.id.btnSearch).performClick();
		Activity map = start(MapNearDataActivity.class, shadowOf(near).getNextStartedActivity());
		waitFor(showing(map, "北京云启科技有限公司"));
		waitFor(showing(map, "北京长安文化有限公司"));
		assertFalse(shows(map, "天津海河物流有限公司"));
	}
}
