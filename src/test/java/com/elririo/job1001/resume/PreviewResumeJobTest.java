package com.elririo.job1001.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 简历预览: 载入服务端给出的本人简历预览页
 */
public class PreviewResumeJobTest extends ScreensJobTest {

	@Test
	public void previewLoadsOwnResumePage() throws Exception {
		signIn("10001", "张伟");
		PreviewResumeActivity preview = start(PreviewResumeActivity.class, new Intent());
		final WebView web = (WebView) preview.findViewById(R.id.more_page_content_text);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		assertEquals("http://m.recruit.example/resume/preview_10001.htm", shadowOf(web).getLastLoadedUrl());
	}
}
