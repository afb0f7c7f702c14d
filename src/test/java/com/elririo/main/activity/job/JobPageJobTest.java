package com.elririo.main.activity.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 职位详情: 打开职位即载入服务端给出的职位页地址
 */
public class JobPageJobTest extends ScreensJobTest {

	@Test
	public void jobPageLoadsItsAddress() throws Exception {
		signIn("10001", "张伟");
		JobDetailActivity page = start(JobDetailActivity.class,
				new Intent().putExtra("zwid", "46289001").putExtra("companyid", "5001"));
		final WebView web = (WebView) page.findViewById(R.id.webView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		assertEquals("http://m.recruit.example/jobdetail_46289001.htm", shadowOf(web).getLastLoadedUrl());
	}
}
