package com.elririo.groups;

import android.content.Intent;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.question.NewQuestionDetailActivity;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * 问答：问题详情显示问题和行家的回答；给回答点赞，赞数加一，同一人再赞被拒
 */
@Config(qualifiers = "h1600dp") // 列表的行较高：屏幕要像真机一样高，几行才能都排上
public class QuestionsTest extends GroupsJobTest {

    @Test
    public void questionAndItsAnswerAreShown() throws Exception {
        signIn("10003", "王芳");
        NewQuestionDetailActivity detail = start(NewQuestionDetailActivity.class, new Intent().putExtra("aid", "9001"));
        waitFor(showing(detail, "应届生第一份工作应该看重什么"));
        waitFor(showing(detail, "优先看成长空间"));
    }

    @Test
    public void likingAnAnswerCountsOncePerPerson() throws Exception {
        signIn("10003", "王芳");
        final NewQuestionDetailActivity detail = start(NewQuestionDetailActivity.class, new Intent().putExtra("aid", "9001"));
        waitFor(showing(detail, "优先看成长空间"));
        final TextView likes = (TextView) detail.findViewById(R.id.dianzan_shu);
        assertEquals("3", likes.getText().toString());
        likes.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "4".equals(((TextView) detail.findViewById(R.id.dianzan_shu)).getText().toString());
            }
        });
        // 再打开这一页：显示已赞过（赞不能再点）；再赞一次：服务端拒绝，说明缘由，赞数不变
        final NewQuestionDetailActivity again = start(NewQuestionDetailActivity.class, new Intent().putExtra("aid", "9001"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.findViewById(R.id.dianzan_shu) != null && !again.findViewById(R.id.dianzan_shu).isEnabled();
            }
        });
        again.findViewById(R.id.dianzan_shu).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您已经赞过了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("4", StandInServer.store().get("answer", "answer_id", "9101").optString("answer_support_count"));
    }
}
