package com.elririo.activity;

import android.content.Intent;

import org.junit.Test;

/**
 * 我关注的人：列表由服务端按用户给出
 */
public class FollowListTest extends ScreensJobTest {

    @Test
    public void listsThePersonsTheUserFollows() throws Exception {
        signIn("10001", "张伟");
        AttentionActivity follows = start(AttentionActivity.class, new Intent());
        waitFor(showing(follows, "李娜"));
    }
}
