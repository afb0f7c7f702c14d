package com.elririo.main.activity.job;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.db.CopyDataBaseFile;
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
		// 启动页先把自带的基础数据库拷出来, 行业名称从中查
		new CopyDataBaseFile(MyApplication.getInstance()).copyDataBase();
		// 职位页搜索后这样存下条件
		SearchInfoBean done = new SearchInfoBean();
		done.setPerid("10001");
		done.setKeyWords("Android开发");
		done.setHyId("1000");
		SearchHistoryDao dao = new SearchHistoryDao(MyApplication.getInstance());
		dao.insertRecord(done);

		JobSearchActivity search = start(JobSearchActivity.class, new Intent());
		// 默认的行业1000读作全部行业
		waitFor(showing(search, "Android开发+全部行业"));

		search.findViewById(R.id.clearHistoryJobSearchButton).performClick();
		settle();
		assertEquals(0, dao.getLastRecord("10001").getCount());
	}
}
