package com.elririo.job1001.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.db.ApplyedDataDao;
import com.elririo.job1001.MyBoxActivity;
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

	/** 同步完成的广播也到达开着的"我的申请"列表（普通列表）, 列表照常显示 */
	@Test
	public void syncFinishesWhileMyApplicationsListIsOpen() throws Exception {
		signIn("10001", "张伟");
		MyApplication.getInstance().getPersonSession().setSafeKey();
		MyApplication.applyed_list.clear();
		Bundle bd = new Bundle();
		bd.putString("dataUrl", "http://www.jobsite.example/myNew/main_3g.php?mode=jobs&doaction=myapply_xml&detail=list"
				+ MyApplication.getInstance().getPersonSession().getSafeKey());
		bd.putInt("showTitle", R.string.my_apply);
		bd.putIntArray("mapArr", new int[] { R.id.apply_zwname, R.id.apply_cname, R.id.apply_region, R.id.apply_time });
		bd.putStringArray("showArr", new String[] { "zwname", "cname", "region", "applaytime" });
		bd.putStringArray("dataArr", new String[] { "cname", "zwid", "companyid", "zwname", "region", "applaytime", "pages", "sums" });
		bd.putInt("itemLayout", R.layout.myapply_listitem);
		MyBoxActivity box = start(MyBoxActivity.class, new Intent().putExtra("bundleData", bd));
		waitFor(showing(box, "人力资源专员"));
		new LoadApplyedListTask(box).execute("10001");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !MyApplication.applyed_list.isEmpty();
			}
		});
		settle();
		assertTrue(shows(box, "人力资源专员"));
	}
}
