package com.elririo.groups;

import android.content.Intent;

import com.elririo.question.NewQuestionDetailActivity;

import org.junit.Test;

/**
 * 问答：问题详情显示问题和行家的回答
 */
public class QuestionsTest extends GroupsJobTest {

    @Test
    public void questionAndItsAnswerAreShown() throws Exception {
        signIn("10003", "王芳");
        NewQuestionDetailActivity detail = start(NewQuestionDetailActivity.class, new Intent().putExtra("aid", "9001"));
        waitFor(showing(detail, "应届生第一份工作应该看重什么"));
        waitFor(showing(detail, "优先看成长空间"));
    }
}
