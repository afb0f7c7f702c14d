package com.elririo.activity;

import android.content.Intent;

import org.junit.Test;

/**
 * 薪资比较：服务端按职位比较后，界面显示比较结果和填写的月薪
 */
public class SalaryCompareTest extends ScreensJobTest {

    @Test
    public void showsTheComparisonOfTheGivenPay() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("pay", "16000").putExtra("position", "Java开发工程师")
                .putExtra("jtzw", "Java开发工程师").putExtra("kw_flag", "1").putExtra("areaId", "440100")
                .putExtra("person_id", "10001");
        NewRankingResultNewActivity result = start(NewRankingResultNewActivity.class, intent);
        waitFor(showing(result, "16000"));
    }
}
