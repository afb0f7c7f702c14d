package com.easefun.polyv.livecommon.module.modules.elan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.liveecommerce.scenes.PLVECLiveEcommerceActivity;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import com.elririo.activity.live.livecenter.LiveCenterActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * 直播间职位面板：观众在直播间点"职位与商品"打开弹窗，职位按公司列出，每一职位都有自己的投递，
 * 简历完整时投递直接提交。
 */
@RunWith(RobolectricTestRunner.class)
public class PlvLiveJobHomeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void viewerAppliesForAJobOfTheRoom() throws Exception {
        MyApplication.getInstance().getPersonSession().setPersonId("10001");
        Activity lobby = Robolectric.buildActivity(Activity.class).setup().get();
        PLVECLiveEcommerceActivity.launchLive(lobby, "3551003", "10001", "张伟", "", "2003", new HashMap());
        FragmentActivity room = Robolectric.buildActivity(PLVECLiveEcommerceActivity.class,
                shadowOf(lobby).getNextStartedActivity()).setup().get();
        LiveCenterActivityTest.findText(room.getWindow().getDecorView(), "职位与商品").performClick();
        room.getSupportFragmentManager().executePendingTransactions();
        WatcherGoodsHomeFragmentDialog dialog =
                (WatcherGoodsHomeFragmentDialog) room.getSupportFragmentManager().findFragmentByTag("职位与商品");

        waitForText(dialog, "Java开发工程师");
        assertNotNull(LiveCenterActivityTest.findText(root(dialog), "星云科技有限公司"));
        assertNotNull(LiveCenterActivityTest.findText(root(dialog), "课程运营"));
        apply(dialog, "Java开发工程师", "4001");
        apply(dialog, "Android开发工程师", "4002");
    }

    /** 点这一职位行自己的投递，服务器记下投递（带本直播间的 id），这一行变为"已投递" */
    private static void apply(WatcherGoodsHomeFragmentDialog dialog, String job, String zpId) throws Exception {
        TextView send = sendOf(dialog, job);
        assertEquals("投递", send.getText().toString());
        send.performClick();

        long end = System.currentTimeMillis() + 20000;
        List<JSONObject> applied;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            applied = StandInServer.store().find("live_apply", "person_id", "10001", "zp_id", zpId);
        } while (applied.isEmpty() && System.currentTimeMillis() < end);
        assertEquals(1, applied.size());
        assertEquals("2003", applied.get(0).getString("live_id"));
        while (!"已投递".equals(sendOf(dialog, job).getText().toString()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("已投递", sendOf(dialog, job).getText().toString());
    }

    private static TextView sendOf(WatcherGoodsHomeFragmentDialog dialog, String job) {
        View row = LiveCenterActivityTest.findText(root(dialog), job);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.btn_send);
    }

    static View root(androidx.fragment.app.DialogFragment dialog) {
        View decor = dialog.getDialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    static View waitForText(androidx.fragment.app.DialogFragment dialog, String text) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (dialog.getDialog() != null) {
                View found = LiveCenterActivityTest.findText(root(dialog), text);
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(20);
        }
        fail("没有出现：" + text);
        return null;
    }
}
