package com.elririo.groups;

import android.content.Intent;

import com.elririo.entity.MyJoinGroupBean;

import org.junit.Test;

/**
 * 旧版社群详情：显示社群的帖子
 */
public class OlderGroupScreensTest extends GroupsJobTest {

    @Test
    public void olderGroupDetailsShowTopics() throws Exception {
        signIn("10001", "张伟");
        MyJoinGroupBean group = new MyJoinGroupBean();
        group.setGroup_id("502");
        group.setGroup_name("Java开发者社群");
        Intent intent = new Intent().putExtra("groupBean", group).putExtra("isJoined", 1);
        GroupDetailsActivity details = start(GroupDetailsActivity.class, intent);
        waitFor(showing(details, "Spring Boot 常见面试题整理"));
    }
}
