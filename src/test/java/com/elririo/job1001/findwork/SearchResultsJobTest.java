package com.elririo.job1001.findwork;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 搜索结果: 按关键字列出服务端找到的职位
 */
public class SearchResultsJobTest extends ScreensJobTest {

	@Test
	public void searchResultsListMatchingJobs() throws Exception {
		signIn("10001", "张伟");
		Bundle bd = new Bundle();
		bd.putInt("noneStrType", 2);
		bd.putInt("showTitle", R.string.query_result);
		bd.putString("keyword", "测试");
		InfoListActivity list = start(InfoListActivity.class, new Intent().putExtra("bundleData", bd));
		final TextView bottom = (TextView) list.findViewById(R.id.activity_title_bottom);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bottom.getText().toString().contains("共找到");
			}
		});
		assertEquals("共找到1个职位", bottom.getText().toString());
		waitFor(showing(list, "软件测试工程师"));
	}
}
