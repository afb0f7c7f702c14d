package com.elririo.groups;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.device.Keyboard;
import com.elririo.main.activity.group.GroupTopicListNewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * 社群帖子列表：点一行的“评价”弹出软键盘和评论栏，发出的评论存到服务端并显示在这一行
 */
@Config(qualifiers = "w360dp-h1200dp", shadows = { Keyboard.InputMethod.class, Keyboard.Frame.class })
public class TopicListCommentTest extends GroupsJobTest {

    @Test
    public void rowTakesACommentThroughTheKeyboardBar() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("group_id", "501");
        GroupTopicListNewActivity home = start(GroupTopicListNewActivity.class, intent);
        waitFor(showing(home, "技术岗的HR面要注意什么"));
        tapInRow(home, "技术岗的HR面要注意什么", R.id.tv_pingjia);
        settle();
        assertTrue("评论栏随键盘显示", home.findViewById(R.id.ll_comment).isShown());
        ((EditText) home.findViewById(R.id.et_change)).setText("列表里的评论");
        home.findViewById(R.id.comment_btn).performClick();
        waitFor(serverHolds("th_comment", "content", "列表里的评论"));
        waitFor(showing(home, "张伟:列表里的评论"));
    }
}
