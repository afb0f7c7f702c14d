package com.elririo.groups;

import android.content.Intent;

import com.elririo.main.activity.group.NewTopicCommentActivity;

import org.junit.Test;

/**
 * 帖子详情：显示帖子和它的评论
 */
public class TopicCommentsTest extends GroupsJobTest {

    @Test
    public void topicAndCommentsAreShown() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("topic_id", "7001").putExtra("states", "1");
        NewTopicCommentActivity topic = start(NewTopicCommentActivity.class, intent);
        waitFor(showing(topic, "面试中最常被问到的三个问题"));
        waitFor(showing(topic, "提前准备好案例"));
    }
}
