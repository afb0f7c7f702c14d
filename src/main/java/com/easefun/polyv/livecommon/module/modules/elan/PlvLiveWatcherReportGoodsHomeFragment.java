/*
 * Watcher-side goods page holding a single ReportGoodsFragment with use status 1 for the live id
 * and role it received. Both values are written to the saved state and read back when the fragment
 * is recreated.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.os.Bundle;
import android.view.View;

import com.easefun.polyv.livecommon.R;
import com.elririo.ask.componentservice.base.ElanBaseFragment;

/**
 * 观看端的直播商品主页面
 */
public class PlvLiveWatcherReportGoodsHomeFragment extends ElanBaseFragment {

    private String liveId;
    private boolean landscape;
    private String queryRole;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plv_live_watcher_report_goods_home;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            liveId = savedInstanceState.getString("GET_LIVE_ID");
            queryRole = savedInstanceState.getString("get_query_role");
        } else if (null != getArguments()) {
            liveId = getArguments().getString("GET_LIVE_ID");
            queryRole = getArguments().getString("get_query_role");
        }
        // The child is added only when the container is empty, so after recreation the restored
        // child is kept instead of a second one being added.
        if (null == getChildFragmentManager().findFragmentById(R.id.fragment_container)) {
            initFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("GET_LIVE_ID", liveId);
        outState.putString("get_query_role", queryRole);
    }

    private void initFragment() {
        ReportGoodsFragment fragment = new ReportGoodsFragment();
        Bundle data = new Bundle();
        data.putString("get_use_status", "1");
        data.putString("get_query_role", queryRole);
        data.putString("GET_LIVE_ID", liveId);
        fragment.setArguments(data);
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }
}
