package com.elririo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.entity.payNewListItem;
import com.elririo.server.StandInServer;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** 文章内容还没到就点回复：提示没有获取文章内容，不发出回复，也不崩；内容随后照常显示 */
    @Test
    public void replyBeforeTheArticleLoadsSaysSo() throws Exception {
        signIn("10001", "张伟");
        ShowContentActivity show;
        // 占住服务端的数据（它的读写都在这把锁上）：文章内容的答复在点过回复之后才到
        synchronized (StandInServer.store()) {
            show = start(ShowContentActivity.class, oneArticle("9001"));
            show.findViewById(R.id.rb_comment).performClick();
            Dialog reply = ShadowDialog.getLatestDialog();
            ((EditText) reply.findViewById(R.id.etReplyContent)).setText("还没看到内容先回一句");
            reply.findViewById(R.id.btnReply).performClick();
            assertEquals("没有获取文章内容", ShadowToast.getTextOfLatestToast());
        }
        waitFor(showing(show, "名人谈职场：十年只做一件事"));
        assertTrue(StandInServer.store().find("th_comment", "content", "还没看到内容先回一句").isEmpty());
    }

    /** 回复一篇文章：服务端记下回复，回复列在文章下 */
    @Test
    public void aReplyIsListedUnderTheArticle() throws Exception {
        signIn("10001", "张伟");
        ShowContentActivity show = start(ShowContentActivity.class, oneArticle("9001"));
        waitFor(showing(show, "名人谈职场：十年只做一件事"));
        final ListView list = (ListView) show.findViewById(R.id.comment);
        final ListAdapter comments = list.getAdapter();
        show.findViewById(R.id.rb_comment).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.etReplyContent)).setText("读完很受用");
        try {
            reply.findViewById(R.id.btnReply).performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "已回复".equals(ShadowToast.getTextOfLatestToast())
                            && comments.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
                }
            });
            // 评论列表画出回复所在的一行（列表头之后的第一行）
            View row = comments.getView(list.getHeaderViewsCount(), null, list);
            assertEquals("读完很受用", ((TextView) row.findViewById(R.id.reply_content)).getText().toString());
        } finally {
            StandInServer.store().remove("th_comment", "content", "读完很受用");
        }
    }

    /** 服务端已没有这篇文章：界面照常收起加载提示，不崩 */
    @Test
    public void anArticleNoLongerThereOpensWithoutContent() throws Exception {
        signIn("10001", "张伟");
        final ShowContentActivity show = start(ShowContentActivity.class, oneArticle("9999"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !show.getTip().isShowing();
            }
        });
    }

    private static Intent oneArticle(String id) {
        ArrayList<payNewListItem> list = new ArrayList<payNewListItem>();
        payNewListItem item = new payNewListItem();
        item.setArticle_id(id);
        list.add(item);
        return new Intent().putExtra("id", id).putExtra("type", "1").putExtra("own_id", "10002")
                .putExtra("url", "").putExtra("page", 0).putExtra("pageSize", 10).putExtra("pages", 1)
                .putExtra("List", list).putExtra("rowNo", 0).putExtra("sum", 1);
    }
}
