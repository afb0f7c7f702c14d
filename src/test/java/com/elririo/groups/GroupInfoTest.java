package com.elririo.groups;

import android.content.Intent;

import org.junit.Test;

/**
 * 社群资料：显示社群名称、社长和简介
 */
public class GroupInfoTest extends GroupsJobTest {

    @Test
    public void groupInfoIsShown() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("gid", "501");
        MyGroupInfoNewActivity info = start(MyGroupInfoNewActivity.class, intent);
        waitFor(showing(info, "HR交流圈"));
        waitFor(showing(info, "人力资源从业者交流招聘"));
    }
}
