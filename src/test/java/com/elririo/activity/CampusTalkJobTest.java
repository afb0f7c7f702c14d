package com.elririo.activity;

import android.content.Intent;

import org.junit.Test;

/**
 * 宣讲会详情: 显示服务端的宣讲会
 */
public class CampusTalkJobTest extends ScreensJobTest {

    @Test
    public void campusTalkPageShowsTheTalk() throws Exception {
        signIn("10001", "张伟");
        NewGraduateDetailActivity talk = start(NewGraduateDetailActivity.class,
                new Intent().putExtra("whereTag", 1).putExtra("id", "9001"));
        waitFor(showing(talk, "北京云启科技2027届校园宣讲会"));
    }
}
