package com.elririo.groups;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.main.activity.group.NewTopicCommentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * 帖子详情：显示帖子和它的评论；一个输入框和发送按钮接连发表两条评论
 */
@Config(qualifiers = "h1600dp") // 列表的行较高：屏幕要像真机一样高，几行才能都排上
public class TopicCommentsTest extends GroupsJobTest {

    @Test
    public void topicAndCommentsAreShown() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("topic_id", "7001").putExtra("states", "1");
        NewTopicCommentActivity topic = start(NewTopicCommentActivity.class, intent);
        waitFor(showing(topic, "面试中最常被问到的三个问题"));
        waitFor(showing(topic, "提前准备好案例"));
    }

    @Test
    public void topicTakesTwoComments() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("topic_id", "7002").putExtra("states", "1");
        NewTopicCommentActivity topic = start(NewTopicCommentActivity.class, intent);
        waitFor(showing(topic, "技术岗的HR面要注意什么"));
        for (String text : new String[] {"第一条评论", "第二条评论"}) {
            ((EditText) topic.findViewById(R.id.input_notes)).setText(text);
            topic.findViewById(R.id.enter).performClick();
            waitFor(serverHolds("th_comment", "article_id", "7002", "content", text));
            waitFor(showing(topic, text));
        }
    }
}
