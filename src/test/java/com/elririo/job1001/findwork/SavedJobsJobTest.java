package com.elririo.job1001.findwork;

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
	}
}
