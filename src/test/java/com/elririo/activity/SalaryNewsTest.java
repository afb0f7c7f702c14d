package com.elririo.activity;

import android.content.Intent;

import com.elririo.entity.payNewListItem;
import com.elririo.server.StandInServer;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

/**
 * 旧版薪闻：打开即列出服务端的薪闻
 */
public class SalaryNewsTest extends ScreensJobTest {

    @Test
    public void listsTheSalaryNews() throws Exception {
        signIn("10001", "张伟");
        PayNewsActivity news = start(PayNewsActivity.class, new Intent());
        waitFor(showing(news, "应届生第一份工资怎么谈"));
    }

    /** 今日薪闻一篇篇往下翻：翻到已载入的末尾时接着载入下一页，每篇按列表的顺序出现一次 */
    @Test
    public void nextGoesThroughTheNewsInListOrder() throws Exception {
        for (int i = 1; i <= 5; i++) {
            StandInServer.store().add("xw_article", new JSONObject().put("article_id", "950" + i).put("cat_id", "4")
                    .put("title", "薪闻第" + i + "篇").put("content", "第" + i + "篇的内容").put("own_id", "10001")
                    .put("own_name", "张伟").put("ctime", String.valueOf(1797000000 - i * 1000)), null);
        }
        try {
            signIn("10001", "张伟");
            ArrayList<payNewListItem> firstPage = new ArrayList<payNewListItem>();
            for (int i = 1; i <= 2; i++) {
                payNewListItem item = new payNewListItem();
                item.setArticle_id("950" + i);
                firstPage.add(item);
            }
            Intent intent = new Intent().putExtra("id", "9501").putExtra("type", "4").putExtra("own_id", "10001")
                    .putExtra("url", "").putExtra("page", 0).putExtra("pageSize", 2).putExtra("pages", 3)
                    .putExtra("List", firstPage).putExtra("rowNo", 0).putExtra("sum", 6);
            ShowContentActivity show = start(ShowContentActivity.class, intent);
            waitFor(showing(show, "薪闻第1篇"));
            for (int i = 2; i <= 5; i++) {
                show.findViewById(R.id.rb_next).performClick();
                settle();
                waitFor(showing(show, "薪闻第" + i + "篇"));
            }
        } finally {
            for (int i = 1; i <= 5; i++) {
                StandInServer.store().remove("xw_article", "article_id", "950" + i);
            }
        }
    }
}
