package com.elririo.groups;

import com.elririo.activity.ScreensJobTest;

/**
 * 社群部分各项功能测试的公共部分：启动服务端替身，以种子数据中的用户登录，启动界面并等待数据返回
 */
public abstract class GroupsJobTest extends ScreensJobTest {
}
