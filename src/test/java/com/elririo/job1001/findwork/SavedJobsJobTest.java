package com.elririo.job1001.findwork;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;

import org.junit.Test;

/**
 * 职位收藏夹: 列出用户收藏的职位
 */
public class SavedJobsJobTest extends ScreensJobTest {

	@Test
	public void savedJobsListShowsSavedJob() throws Exception {
		signIn("10001", "张伟");
		Bundle bd = new Bundle();
		bd.putInt("noneStrType", 1);
		bd.putInt("showTitle", R.string.favor_history);
		InfoListActivity list = start(InfoListActivity.class, new Intent().putExtra("bundleData", bd));
		waitFor(showing(list, "Android开发工程师"));
		// 收藏夹没有勾选框, 也不显示批量申请、收藏、订阅的按钮
		assertFalse(list.findViewById(R.id.tv_apply_command).isShown());
	}
}
