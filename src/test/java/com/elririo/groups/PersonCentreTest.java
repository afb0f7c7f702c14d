package com.elririo.groups;

import android.content.Intent;

import com.elririo.main.activity.center.LikeStudyTagActivity;
import com.elririo.main.activity.center.NewPersonCenterActivity;

import org.junit.Test;

/**
 * 个人中心：自己的主页显示头部以下的各栏；看别人的主页，选择标签时列出平台推荐的标签
 */
public class PersonCentreTest extends GroupsJobTest {

    @Test
    public void ownCentreShowsItsSectionsBelowTheHeader() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("per_MeOrTa", 0).putExtra("pid", "10001");
        NewPersonCenterActivity centre = start(NewPersonCenterActivity.class, intent);
        waitFor(showing(centre, "我的发表"));
        // 我的发表预览的是自己的分享，与"查看更多"列出的相同
        waitFor(showing(centre, "第一次做技术面试官"));
        waitFor(showing(centre, "查看全部收藏"));
    }

    @Test
    public void anotherPersonsCentreAndTheTagsAreShown() throws Exception {
        signIn("10002", "李娜");
        Intent intent = new Intent().putExtra("per_MeOrTa", 1).putExtra("pid", "10001");
        NewPersonCenterActivity centre = start(NewPersonCenterActivity.class, intent);
        waitFor(showing(centre, "张伟"));

        LikeStudyTagActivity tags = start(LikeStudyTagActivity.class, new Intent().putExtra("type", "1"));
        waitFor(showing(tags, "善于沟通"));
    }
}
