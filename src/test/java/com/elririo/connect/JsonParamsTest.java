package com.elririo.connect;

import static org.junit.Assert.assertEquals;

import com.quaranor.util.StringUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Request bodies: the pay-news list body carries its paging under conditionArr, where the paging
 * helper puts the page a list command asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParamsTest {

	@Test
	public void newsListBodyIsPagedUnderConditionArr() throws Exception {
		JSONObject body = JsonParams.getNewsList(0);
		JSONObject conditionArr = body.getJSONObject("conditionArr");
		assertEquals(0, conditionArr.getInt("page"));
		assertEquals(StringUtil.PAGE_SIZE, conditionArr.getInt("page_size"));

		JsonParams.getCommonFenYe("CMD_GET_PAY_NEWS_ART_LIST", body, 3);
		assertEquals(3, body.getJSONObject("conditionArr").getInt("page"));
	}

	@Test
	public void replyBodyNamesArticleParentAndAuthor() throws Exception {
		JSONObject body = JsonParams.addReply("501", "1024", "77", "说得对");
		JSONObject insertArr = body.getJSONObject("insertArr");
		assertEquals("501", insertArr.getString("article_id"));
		assertEquals("1024", insertArr.getString("user_id"));
		assertEquals("77", insertArr.getString("parent_id"));
		assertEquals("说得对", insertArr.getString("content"));
	}
}
