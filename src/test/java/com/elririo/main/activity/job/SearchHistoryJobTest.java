package com.elririo.main.activity.job;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.db.SearchHistoryDao;
import com.elririo.entity.SearchInfoBean;
import com.elririo.main.MyApplication;

import org.junit.Test;

/**
 * 职位搜索: 本地保存的搜索条件列在搜索页, 清除后本地不再有记录
 */
public class SearchHistoryJobTest extends ScreensJobTest {

	@Test
	public void listsAndClearsSearchHistory() throws Exception {
		signIn("10001", "张伟");
		// 职位页搜索后这样存下条件
		SearchInfoBean done = new SearchInfoBean();
		done.setPerid("10001");
		done.setKeyWords("Android开发");
		SearchHistoryDao dao = new SearchHistoryDao(MyApplication.getInstance());
		dao.insertRecord(done);

		JobSearchActivity search = start(JobSearchActivity.class, new Intent());
		waitFor(showing(search, "Android开发"));

		search.findViewById(R.id.clearHistoryJobSearchButton).performClick();
		settle();
		assertEquals(0, dao.getLastRecord("10001").getCount());
	}
}
