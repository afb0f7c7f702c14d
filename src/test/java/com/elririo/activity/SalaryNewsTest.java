package com.elririo.activity;

import android.content.Intent;

import org.junit.Test;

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
}
