package com.elririo.activity.live.livecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elririo.activity.R;
import com.elririo.activity.job1001.MajorChooseNewActivity;
import com.elririo.db.CopyDataBaseFile;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 主播的直播中心：列出自己的直播间，删除一场回放，点直播中的一场进入开播界面；
 * 创建一场新直播（标题、时间、所属专业）后服务器里有这场直播；订单管理列出已售出的商品。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCenterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void hostListsDeletesAndStreamsRooms() throws Exception {
        MyApplication.getInstance().getPersonSession().setPersonId("10001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity activity = Robolectric.buildActivity(LiveCenterActivity.class).setup().get();

        waitForText(activity, "Java 后端面试直播答疑");
        waitForText(activity, "互联网行业招聘会");
        assertNull(findText(content(activity), "考研与就业怎么选"));

        rowOf(waitForText(activity, "秋招简历指导")).findViewById(R.id.tv_delete).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (StandInServer.store().get("live", "liveId", "2002") != null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNull(StandInServer.store().get("live", "liveId", "2002"));
        end = System.currentTimeMillis() + 20000;
        while (findText(content(activity), "秋招简历指导") != null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNull(findText(content(activity), "秋招简历指导"));

        rowOf(waitForText(activity, "互联网行业招聘会")).performClick();
        Intent started = null;
        end = System.currentTimeMillis() + 20000;
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertTrue(started.getComponent().getClassName().contains("Streamer"));
        assertEquals("3551003", started.getStringExtra("channelId"));
    }

    @Test
    public void hostCreatesARoomAndSeesOrders() throws Exception {
        MyApplication.getInstance().getPersonSession().setPersonId("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEditLiveActivity.class);
        intent.putExtra("type", "add");
        Activity create = Robolectric.buildActivity(CreateEditLiveActivity.class, intent).setup().get();
        EditText name = create.findViewById(R.id.live_name).findViewById(R.id.edit_content);
        name.setText("校招季简历直播");
        create.findViewById(R.id.live_time).performClick();
        ShadowLooper.idleMainLooper();
        Dialog date = ShadowDialog.getLatestDialog();
        assertTrue(date instanceof DatePickerDialog);
        ((DatePickerDialog) date).updateDate(2026, 11, 28);
        ((DatePickerDialog) date).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog time = ShadowDialog.getLatestDialog();
        assertTrue(time instanceof TimePickerDialog);
        ((TimePickerDialog) time).updateTime(19, 5);
        ((TimePickerDialog) time).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TextView liveTime = create.findViewById(R.id.live_time).findViewById(R.id.text_content);
        assertEquals("2026-12-28 19:05:00", liveTime.getText().toString());

        new CopyDataBaseFile(RuntimeEnvironment.getApplication()).copyDataBase();
        create.findViewById(R.id.live_major).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(MajorChooseNewActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity majors = Robolectric.buildActivity(MajorChooseNewActivity.class, pick.intent).setup().get();
        View major = waitForText(majors, "软件工程");
        ListView list = (ListView) major.getParent();
        list.performItemClick(major, list.getPositionForView(major), 0);
        waitForText(majors, "确定").performClick();
        shadowOf(create).receiveResult(pick.intent, shadowOf(majors).getResultCode(), shadowOf(majors).getResultIntent());
        waitForText(create, "软件工程");

        create.findViewById(R.id.tv_submit).performClick();
        JSONObject room = null;
        long end = System.currentTimeMillis() + 20000;
        while (room == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            room = StandInServer.store().get("live", "liveName", "校招季简历直播");
        }
        assertNotNull(room);
        assertEquals("2026-12-28 19:05:00", room.getString("liveBeginTime"));
        assertEquals("10001", room.getString("liveUserId"));
        assertEquals("1", room.getString("startLiveTemplate"));
        assertEquals("102", room.getString("majorId"));
        assertEquals("软件工程", room.getString("majorName"));

        Activity orders = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        waitForText(orders, "互联网行业薪酬报告");
        waitForText(orders, "订单编号：5001");
    }

    @Test
    public void editingARoomSurvivesRecreation() throws Exception {
        MyApplication.getInstance().getPersonSession().setPersonId("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEditLiveActivity.class);
        intent.putExtra("type", "update");
        intent.putExtra("GET_LIVE_ID", "2001");
        Activity edit = Robolectric.buildActivity(CreateEditLiveActivity.class, intent).setup().recreate().get();
        waitForText(edit, "完成修改");
        waitForText(edit, "Java 后端面试直播答疑");
    }

    static View content(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    static View waitForText(Activity activity, String text) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View found = findText(content(activity), text);
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        fail("没有出现：" + text);
        return null;
    }

    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the list row (a child of the RecyclerView) that holds the view */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
