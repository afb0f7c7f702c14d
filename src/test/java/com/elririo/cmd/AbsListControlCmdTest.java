package com.elririo.cmd;

import static org.junit.Assert.assertEquals;

import com.elririo.customview.PullDownView;
import com.elririo.entity.NewsBeans;
import com.elririo.interfaces.BasicBean;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A paged list reply is parsed by the parser its func names and the rows end up in the command's list.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsListControlCmdTest {

	private static final String REPLY = "{\"status\":\"OK\",\"pageparam\":{\"page\":\"0\",\"pages\":\"2\",\"sums\":\"12\"},"
			+ "\"data\":[{\"article_id\":\"301\",\"title\":\"2024年应届生起薪调查\",\"content\":\"多数城市起薪上涨\","
			+ "\"thumb\":\"http://img.example/a.jpg\",\"c_cnt\":\"5\",\"xw_type\":\"1\"},"
			+ "{\"article_id\":\"302\",\"title\":\"程序员薪资排行\",\"content\":\"一线城市领先\",\"thumb\":\"\","
			+ "\"c_cnt\":\"0\",\"xw_type\":\"2\"}]}";

	@SuppressWarnings("unchecked")
	private static ArrayList<BasicBean> dataList(AbsListControlCmd cmd) throws Exception {
		Field field = AbsListControlCmd.class.getDeclaredField("dataList");
		field.setAccessible(true);
		return (ArrayList<BasicBean>) field.get(cmd);
	}

	@Test
	public void newsListReplyBecomesNewsBeans() throws Exception {
		AbsListControlCmd cmd = new AbsListControlCmd();
		cmd.setFunc("getYl1001XwArtList");
		cmd.setOp("salarycheck_all");
		cmd.setSendCmdName("CMD_GET_PAY_NEWS_ART_LIST");
		cmd.setIs_list(true);

		EXCEPTION_TYPE result = cmd.sendCacheBack(REPLY, null, true);

		assertEquals(EXCEPTION_TYPE.SUCCESS, result);
		ArrayList<BasicBean> list = dataList(cmd);
		assertEquals(2, list.size());
		NewsBeans first = (NewsBeans) list.get(0);
		assertEquals("301", first.getArticle_id());
		assertEquals("2024年应届生起薪调查", first.getTitle());
		assertEquals("5", first.getC_cnt());
		assertEquals("2", ((NewsBeans) list.get(1)).getXw_type());
		assertEquals(2, cmd.getAllPages());
	}

	@Test
	public void emptyPageIsNoData() throws Exception {
		AbsListControlCmd cmd = new AbsListControlCmd();
		cmd.setFunc("getYl1001XwArtList");
		cmd.setSendCmdName("CMD_GET_PAY_NEWS_ART_LIST");
		cmd.setIs_list(true);

		EXCEPTION_TYPE result = cmd.sendCacheBack(
				"{\"pageparam\":{\"pages\":\"0\",\"sums\":\"0\"},\"data\":[]}", null, true);

		assertEquals(EXCEPTION_TYPE.NO_DATA_BACK, result);
		assertEquals(0, dataList(cmd).size());
	}

	@Test
	public void moreIsOfferedOnlyWhilePagesRemain() throws Exception {
		for (int pages = 1; pages <= 2; pages++) {
			AbsListControlCmd cmd = new AbsListControlCmd();
			cmd.setFunc("getYl1001XwArtList");
			cmd.setSendCmdName("CMD_GET_PAY_NEWS_ART_LIST");
			cmd.setIs_list(true);
			PullDownView pullDownView = new PullDownView(RuntimeEnvironment.getApplication());
			cmd.setPullDownView(pullDownView);

			cmd.sendCacheBack(REPLY.replace("\"pages\":\"2\"", "\"pages\":\"" + pages + "\""), null, false);

			// the first page of a one-page list is the last
			assertEquals(pages > 1, pullDownView.isHasMore());
		}
	}
}
