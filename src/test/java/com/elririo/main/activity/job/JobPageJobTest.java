package com.elririo.main.activity.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 职位详情: 打开职位即载入服务端给出的职位页地址, 申请后服务端记下这份申请
 */
public class JobPageJobTest extends ScreensJobTest {

	@Test
	public void jobPageLoadsThenApplies() throws Exception {
		JobDetailActivity page = openJobPage();
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertEquals("http://m.recruit.example/jobdetail_46289005.htm", shadowOf(web).getLastLoadedUrl());

		page.findViewById(R.id.zwshengqing_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StandInServer.store().find("cmailbox", "person_id", "10001", "jobid", "46289005").size() == 1;
			}
		});
	}

	// 职位页上链到其他网站的链接交给浏览器打开, 不在职位页里加载; 本站的公司页照常在页里打开
	@Test
	public void otherSitesLinkOpensInTheBrowser() throws Exception {
		JobDetailActivity page = openJobPage();
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.recruit.example/companydetail_cm5004.htm"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.yunqi.example/about.htm"));
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://www.yunqi.example/about.htm"), browser.getData());
	}

	/** 登录后打开职位 46289005, 等职位页地址载入 */
	private JobDetailActivity openJobPage() throws Exception {
		signIn("10001", "张伟");
		JobDetailActivity page = start(JobDetailActivity.class,
				new Intent().putExtra("zwid", "46289005").putExtra("companyid", "5004"));
		final WebView web = (WebView) page.findViewById(R.id.webView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		return page;
	}
}
