package com.elririo.activity.live.appointlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easefun.polyv.livecloudclass.scenes.PLVLCCloudClassActivity;
import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;
import com.elririo.umsdklibrary.UIUmengShareDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.elririo.activity.live.livecenter.LiveCenterActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 预约直播：详情里是直播与名师，点底部面板的标题展开正在进行的直播；预约后服务器记下预约、按钮变为"已预约"、预约人数加一，
 * 再点一次取消；关注名师后服务器记下关注；分享到微信的是这场直播；
 * 已结束的一场点"观看回放"进入回放界面。
 */
@RunWith(RobolectricTestRunner.class)
public class AppointLiveDetailsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void viewerBooksFollowsSharesAndWatchesAPlayback() throws Exception {
        MyApplication.getInstance().getPersonSession().setPersonId("10003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointLiveDetailsActivity.class);
        intent.putExtra("GET_LIVE_ID", "2004");
        Activity activity = Robolectric.buildActivity(AppointLiveDetailsActivity.class, intent).setup().get();

        waitForText(activity, "考研与就业怎么选");
        waitForText(activity, "李娜");
        waitForText(activity, "已有0人");
        TextView status = activity.findViewById(R.id.tv_statusName);
        assertEquals("预约提醒", status.getText().toString());
        activity.findViewById(R.id.ll_bottom_top).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.findViewById(R.id.rl_bottom)).getState());

        status.performClick();
        waitForText(activity, "已有1人");
        assertEquals("已预约", status.getText().toString());
        assertEquals(1, StandInServer.store().find("live_appoint", "liveId", "2004", "personId", "10003").size());

        status.performClick();
        waitForText(activity, "已有0人");
        assertEquals("预约提醒", status.getText().toString());
        assertTrue(StandInServer.store().find("live_appoint", "liveId", "2004", "personId", "10003").isEmpty());

        activity.findViewById(R.id.iv_attentionCounselor).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (StandInServer.store().find("person_follow", "uid", "10003", "follow_uid", "10002").isEmpty()
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, StandInServer.store().find("person_follow", "uid", "10003", "follow_uid", "10002").size());

        activity.findViewById(R.id.iv_share).performClick();
        end = System.currentTimeMillis() + 20000;
        while (!(ShadowDialog.getLatestDialog() instanceof UIUmengShareDialog) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weixin).performClick();
        Map<String, String> shared = UMSocialService.SHARED.get(UMSocialService.SHARED.size() - 1);
        assertEquals("考研与就业怎么选", shared.get("title"));
        assertEquals("http://m.jobsite.example/live/2004", shared.get("url"));

        intent.putExtra("GET_LIVE_ID", "2002");
        Activity finished = Robolectric.buildActivity(AppointLiveDetailsActivity.class, intent).setup().get();
        waitForText(finished, "观看回放").performClick();
        Intent started = null;
        end = System.currentTimeMillis() + 20000;
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            started = shadowOf(finished).getNextStartedActivity();
        }
        assertEquals(PLVLCCloudClassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3551002", started.getStringExtra("channelId"));
    }

    static View waitForText(Activity activity, String text) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            View found = LiveCenterActivityTest.findText(decor, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        fail("没有出现：" + text);
        return null;
    }
}
