package com.elririo.job1001.findwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.job1001.MyBoxActivity;
import com.elririo.main.MyApplication;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * 我的申请: 每行收起时只有职位、薪资、公司、时间和状态, 点状态才展开有时间的各阶段
 */
public class MyApplyJobTest extends ScreensJobTest {

	@Test
	public void rowOpensItsStagesWhenItsStateIsTapped() throws Exception {
		signIn("10001", "张伟");
		Bundle bd = new Bundle();
		bd.putInt("showTitle", R.string.my_apply);
		bd.putInt("noneStrType", 4);
		InfoListActivity list = start(InfoListActivity.class, new Intent().putExtra("bundleData", bd));
		waitFor(showing(list, "人力资源专员"));
		assertEquals(1, times(list, "HR查看过"));
		assertFalse(shows(list, "面试"));
		tapInRow(list, "人力资源专员", R.id.tvInterest);
		waitFor(showing(list, "2026-12-02"));
		assertEquals(2, times(list, "HR查看过"));
		// 没有通知面试和HR表态的时间, 这两个阶段不显示
		assertFalse(shows(list, "面试"));
	}

	/** 职位列表里去看"我的申请": 带登录密钥的地址经 https 读取, 列表照常显示 */
	@Test
	public void myApplicationsAreReadOverHttps() throws Exception {
		signIn("10001", "张伟");
		MyApplication.getInstance().getPersonSession().setSafeKey();
		Bundle bd = new Bundle();
		bd.putInt("showTitle", R.string.query_result);
		bd.putString("dataUrl", "https://www.jobsite.example/none");
		bd.putStringArray("dataArr", new String[] { "zwid" });
		MyBoxActivity box = start(MyBoxActivity.class, new Intent().putExtra("bundleData", bd));
		box.startApplyActivity();
		Intent applied = Shadows.shadowOf(box).getNextStartedActivity();
		assertTrue(applied.getBundleExtra("bundleData").getString("dataUrl").startsWith("https://"));
		waitFor(showing(start(MyBoxActivity.class, applied), "人力资源专员"));
	}
}
