package com.easefun.polyv.livecommon.module.modules.elan;

import static com.elririo.activity.live.livecenter.LiveCenterActivityTest.findText;
import static com.easefun.polyv.livecommon.module.modules.elan.PlvLiveJobHomeFragmentTest.root;
import static com.easefun.polyv.livecommon.module.modules.elan.PlvLiveJobHomeFragmentTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.bean.ReportsGoodsBean;
import com.elririo.main.MyApplication;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItemAdapter;
import com.elririo.server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * 直播间商品：主播在"上架"页下架一件商品后，切到"未上架"页能看到它；观众打开商品详情并下单，
 * 服务器记下一笔未支付的订单。
 */
@RunWith(RobolectricTestRunner.class)
public class ReportGoodsFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void hostTakesGoodsOffTheShelf() throws Exception {
        MyApplication.getInstance().getPersonSession().setPersonId("10001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportGoodsListDialog dialog = ReportGoodsListDialog.newInstance(host, "1", false, "2003");
        dialog.show(host.getSupportFragmentManager(), "商品列表");

        View row = rowOf(waitForText(dialog, "互联网行业薪酬报告"));
        row.findViewById(R.id.iv_goodsState).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!"2".equals(StandInServer.store().get("live_goods", "mpaActivityId", "3001").getString("useStatus"))
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("2", StandInServer.store().get("live_goods", "mpaActivityId", "3001").getString("useStatus"));

        ViewPager pager = root(dialog).findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        List<String> offShelfNames = new ArrayList<String>();
        end = System.currentTimeMillis() + 20000;
        while (!offShelfNames.contains("互联网行业薪酬报告") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            offShelfNames.clear();
            Fragment offShelf = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1);
            if (offShelf != null && offShelf.getView() != null) {
                RecyclerView list = offShelf.getView().findViewById(R.id.mRecyclerView);
                for (Object goods : ((ReportGoodsAdapter) list.getAdapter()).getData()) {
                    offShelfNames.add(((ReportsGoodsBean) goods).getActivityName());
                }
            }
        }
        assertEquals(Arrays.asList("互联网行业薪酬报告", "应届生面试指南"), offShelfNames);
    }

    @Test
    public void viewerOrdersGoodsFromItsDetails() throws Exception {
        MyApplication.getInstance().getPersonSession().setPersonId("10003");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WatcherReportGoodsListDialog dialog = WatcherReportGoodsListDialog.newInstance(host, "2", false, "2003");
        dialog.show(host.getSupportFragmentManager(), "商品列表");

        rowOf(waitForText(dialog, "Java 岗位求职报告")).performClick();

        DialogFragment details = null;
        long end = System.currentTimeMillis() + 20000;
        while (details == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Fragment f : dialog.reportGoodsFragment.getChildFragmentManager().getFragments()) {
                if (f instanceof WatcherReportGoodsDetailsDialog) {
                    details = (DialogFragment) f;
                }
            }
        }
        waitForText(details, "¥ 19.90");
        assertNull(StandInServer.store().get("live_order", "service_detail_id", "3002"));
        root(details).findViewById(R.id.tv_sure).performClick();
        List<JSONObject> orders;
        end = System.currentTimeMillis() + 20000;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            orders = StandInServer.store().find("live_order", "service_detail_id", "3002", "personid", "10003");
        } while (orders.isEmpty() && System.currentTimeMillis() < end);
        assertEquals(1, orders.size());
        assertEquals("0", orders.get(0).getString("pay_status"));
        assertEquals("2003", orders.get(0).getString("live_id"));
    }

    /** the list row (a child of the RecyclerView) that holds the view */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
