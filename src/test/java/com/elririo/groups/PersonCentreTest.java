package com.elririo.groups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.ChangeInfoNewActivity;
import com.elririo.activity.R;
import com.elririo.activity.ShowDocumentActivtiy;
import com.elririo.main.activity.article.MyPublishActivity;
import com.elririo.main.activity.center.LikeStudyTagActivity;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.server.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个人中心：自己的主页显示头部以下的各栏；看别人的主页，选择标签时列出平台推荐的标签；
 * 我的发表里分享的文档打开后显示它的页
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
    public void ownCentreShowsTheGroupsJoinedSinceTheLastLoad() throws Exception {
        signIn("10003", "王芳");
        List<JSONObject> members = StandInServer.store().all("group_member");
        List<JSONObject> mine = StandInServer.store().find("group_member", "person_id", "10003");
        members.removeAll(mine);
        NewPersonCenterActivity centre;
        try {
            centre = start(NewPersonCenterActivity.class, new Intent().putExtra("per_MeOrTa", 0).putExtra("pid", "10003"));
            waitFor(showing(centre, "查看全部收藏"));
            assertFalse(shows(centre, "我创建的社群"));
        } finally {
            members.addAll(mine);
        }
        centre.refreshPersonCenterData();
        waitFor(showing(centre, "应届生求职互助"));
    }

    @Test
    public void ageEditedToABirthdayTodayCountsTheYear() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("per_MeOrTa", 0).putExtra("pid", "10001");
        NewPersonCenterActivity centre = start(NewPersonCenterActivity.class, intent);
        waitFor(showing(centre, "我的发表"));
        centre.findViewById(R.id.tvAge).performClick();
        Intent change = shadowOf(centre).getNextStartedActivity();
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -28);
        change.putExtra("curContent", new SimpleDateFormat("yyyy-MM-dd").format(born.getTime()));
        final ChangeInfoNewActivity edit = start(ChangeInfoNewActivity.class, change);
        edit.findViewById(R.id.btnRight).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(edit).getResultCode() == Activity.RESULT_OK;
            }
        });
        shadowOf(centre).receiveResult(change, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("28", ((TextView) centre.findViewById(R.id.tvAge)).getText().toString());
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

    @Test
    public void aSharedDocumentOpensFromMyPublished() throws Exception {
        signIn("10002", "李娜");
        MyPublishActivity mine = start(MyPublishActivity.class, new Intent().putExtra("pid", "10002"));
        waitFor(showing(mine, "劳动合同范本"));
        View row = rowOf(mine.getWindow().getDecorView(), "劳动合同范本", null);
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowDocumentActivtiy.class.getName(), opened.getComponent().getClassName());
        ShowDocumentActivtiy document = start(ShowDocumentActivtiy.class, opened);
        waitFor(showing(document, "1/6"));
    }
}
