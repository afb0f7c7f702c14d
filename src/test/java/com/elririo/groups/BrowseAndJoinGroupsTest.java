package com.elririo.groups;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.main.activity.group.ApplyForAddGroupActivity;
import com.elririo.main.activity.group.NewRecGroupsActivity;
import com.elririo.main.activity.group.NewRecGroupsSearchActivity;
import com.elririo.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * 浏览和搜索社群：推荐列表列出还没加入的社群，按关键字搜到社群；申请加入私密社群后显示待审核；
 * 旧版加入群组列出还没加入的社群，社群页显示社长，从中加入一个；我的群组列出创建的和加入的社群
 */
@Config(qualifiers = "h1600dp") // 列表的行较高：屏幕要像真机一样高，几行才能都排上
public class BrowseAndJoinGroupsTest extends GroupsJobTest {

    @Test
    public void recommendedAndSearchedGroupsAreShown() throws Exception {
        signIn("10001", "张伟");
        NewRecGroupsActivity rec = start(NewRecGroupsActivity.class, new Intent());
        waitFor(showing(rec, "金融职场私享会"));
        waitFor(showing(rec, "应届生求职互助"));

        NewRecGroupsSearchActivity search = start(NewRecGroupsSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.etContent)).setText("Java");
        waitFor(showing(search, "Java开发者社群"));
    }

    @Test
    public void applyingToAPrivateGroupWaitsForReview() throws Exception {
        signIn("10001", "张伟");
        NewRecGroupsActivity rec = start(NewRecGroupsActivity.class, new Intent());
        waitFor(showing(rec, "金融职场私享会"));
        tapInRow(rec, "金融职场私享会", R.id.btnJoin);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(rec).getNextStartedActivityForResult();
        ApplyForAddGroupActivity apply = start(ApplyForAddGroupActivity.class, asked.intent);
        ((EditText) apply.findViewById(R.id.etInputContent)).setText("想和同行交流");
        apply.findViewById(R.id.btnRight).performClick();
        waitFor(serverHolds("group_member", "group_id", "503", "person_id", "10001", "code", "199"));
        settle();

        Shadows.shadowOf(rec).receiveResult(asked.intent, Activity.RESULT_OK, Shadows.shadowOf(apply).getResultIntent());
        waitFor(showing(rec, "待审核"));
    }

    @Test
    public void olderJoinListOffersGroupsNotInAndJoinsOne() throws Exception {
        signIn("10003", "王芳");
        JoinGroupActivity join = start(JoinGroupActivity.class, new Intent());
        waitFor(showing(join, "HR交流圈"));
        assertFalse(shows(join, "Java开发者社群"));
        ListView list = (ListView) join.findViewById(R.id.join_group_list);
        int first = list.getHeaderViewsCount(); // 种子数据中HR交流圈排在最前
        list.performItemClick(list.getChildAt(first), first, first);
        GroupDetailsActivity details = start(GroupDetailsActivity.class, Shadows.shadowOf(join).getNextStartedActivity());
        waitFor(showing(details, "社长:李娜"));
        details.findViewById(R.id.btnJoin).performClick();
        waitFor(serverHolds("group_member", "group_id", "501", "person_id", "10003", "code", "11"));
    }

    @Test
    public void olderJoinListLoadsTheNextPage() throws Exception {
        signIn("10003", "王芳");
        List<JSONObject> added = new ArrayList<JSONObject>();
        for (int i = 1; i <= 10; i++) {
            added.add(StandInServer.store().add("group", new JSONObject().put("group_person_id", "10002")
                    .put("group_name", "行业交流群" + i).put("group_intro", "同行交流").put("group_open_status", "100")
                    .put("group_audit_status", "1").put("idatetime", "2026-12-01 10:00:00"), "group_id"));
        }
        try {
            final JoinGroupActivity join = start(JoinGroupActivity.class, new Intent());
            waitFor(showing(join, "行业交流群1"));
            final ListView list = (ListView) join.findViewById(R.id.join_group_list);
            list.setSelection(list.getCount() - 1);
            settle();
            assertFalse(shows(join, "行业交流群10"));
            TextView more = textView(list, "加载更多");
            assertTrue("没有加载更多", more != null);
            ((View) more.getParent()).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    list.setSelection(list.getCount() - 1);
                    return shows(join, "行业交流群10");
                }
            });
        } finally {
            StandInServer.store().all("group").removeAll(added);
        }
    }

    /** the shown text view with this text under the view */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myGroupsListsThoseCreatedAndJoined() throws Exception {
        signIn("10003", "王芳");
        MyGroupActivity mine = start(MyGroupActivity.class, new Intent());
        waitFor(showing(mine, "应届生求职互助"));
        waitFor(showing(mine, "Java开发者社群"));
    }
}
