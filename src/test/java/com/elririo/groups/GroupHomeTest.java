package com.elririo.groups;

import android.content.Intent;

import com.elririo.main.activity.group.GroupTopicListNewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * 社群主页：显示社群和它的帖子
 */
@Config(qualifiers = "w360dp-h1200dp")
public class GroupHomeTest extends GroupsJobTest {

    @Test
    public void groupHomeShowsItsTopics() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("group_id", "501");
        GroupTopicListNewActivity home = start(GroupTopicListNewActivity.class, intent);
        waitFor(showing(home, "技术岗的HR面要注意什么"));
        waitFor(showing(home, "面试中最常被问到的三个问题"));
    }
}
