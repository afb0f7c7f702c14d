package com.elririo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.elririo.activity.R;
import com.elririo.entity.MyJoinGroupBean;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * 社群资料：显示社群名称、社长和简介；从这里邀请成员，邀请列表按名字列出每个粉丝一次，邀请由服务端保存；
 * 社长在成员列表中移除成员；群组消息显示收到的邀请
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

    @Test
    @Config(qualifiers = "h1600dp") // 邀请列表的每一行都排得上
    public void invitesAFollowerFromTheGroupInfo() throws Exception {
        signIn("10001", "张伟");
        MyGroupInfoNewActivity info = start(MyGroupInfoNewActivity.class, new Intent().putExtra("gid", "501"));
        waitFor(showing(info, "HR交流圈"));
        info.findViewById(R.id.btnRight).performClick();
        GroupInviteMemberActivity invite = start(GroupInviteMemberActivity.class,
                Shadows.shadowOf(info).getNextStartedActivity());
        waitFor(showing(invite, "李娜"));
        assertEquals(1, times(invite, "王芳"));
        assertEquals(1, times(invite, "行业:金融/银行"));
        assertEquals(1, times(invite, "职业:人力资源经理"));

        tapInRow(invite, "王芳", R.id.btnRemove);
        waitFor(serverHolds("group_invite", "group_id", "501", "person_id", "10003"));
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        signIn("10001", "张伟");
        MyJoinGroupBean group = new MyJoinGroupBean();
        group.setGroup_id("502");
        group.setGroup_person_id("10001");
        GroupFansListActivity members = start(GroupFansListActivity.class, new Intent().putExtra("groupBean", group));
        waitFor(showing(members, "王芳"));
        tapInRow(members, "王芳", R.id.guanzhu);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(members, "王芳");
            }
        });
        assertFalse(serverHolds("group_member", "group_id", "502", "person_id", "10003").call());
    }

    @Test
    public void groupMessagesShowAReceivedInvitation() throws Exception {
        signIn("10001", "张伟");
        MyGroupMessageActivity messages = start(MyGroupMessageActivity.class, new Intent());
        waitFor(showing(messages, "邀请您加入：金融职场私享会"));
    }
}
