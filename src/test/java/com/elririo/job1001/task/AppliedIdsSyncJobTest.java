package com.elririo.job1001.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.db.ApplyedDataDao;
import com.elririo.job1001.findwork.InfoListActivity;
import com.elririo.main.MyApplication;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 登录后同步已申请职位: 经 https 读服务端的申请列表, 职位id记入内存和本机数据库
 */
public class AppliedIdsSyncJobTest extends ScreensJobTest {

	@Test
	public void appliedIdsComeFromTheServer() throws Exception {
		signIn("10001", "张伟");
		MyApplication.getInstance().getPersonSession().setSafeKey();
		MyApplication.applyed_list.clear();
		Bundle bd = new Bundle();
		bd.putInt("noneStrType", 2);
		bd.putInt("showTitle", R.string.query_result);
		bd.putString("keyword", "测试");
		InfoListActivity list = start(InfoListActivity.class, new Intent().putExtra("bundleData", bd));
		new LoadApplyedListTask(list).execute("10001");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !MyApplication.applyed_list.isEmpty();
			}
		});
		assertEquals(Arrays.asList("46289003"), MyApplication.applyed_list);
		assertTrue(new ApplyedDataDao(list).isExitInDB("46289003", "10001"));
	}
}
