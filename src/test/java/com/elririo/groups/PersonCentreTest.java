package com.elririo.groups;

import android.content.Intent;

import com.elririo.main.activity.center.LikeStudyTagActivity;
import com.elririo.main.activity.center.NewPersonCenterActivity;

import org.junit.Test;

/**
 * 个人中心：看别人的主页，选择标签时列出平台推荐的标签
 */
public class PersonCentreTest extends GroupsJobTest {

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
