/*
 * Renders a list of companies, each row showing the company name, a rounded logo and a nested
 * vertical list of that company's jobs. Every bind builds a fresh PlvLiveJobListDetailsAdapter
 * over the item's job list. It hands that adapter the same landscape flag and queryRole this
 * adapter was built with, so both list levels share one role and orientation.
 */
package com.easefun.polyv.livecommon.module.modules.elan.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.bean.PlvLiveJobListBean;
import com.easefun.polyv.livecommon.module.modules.elan.bean.PlvLiveJobListDetailsBean;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;
import com.job1001.framework.ui.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.view.glidle.GlideUtil;

/**
 * @类名: PlvLiveJobListAdapter
 * @Description: 招聘
 */
public class PlvLiveJobListAdapter extends BaseQuickAdapter<PlvLiveJobListBean, BaseViewHolder> {
    private Context context;
    /**
     * Passed through untouched to each inner adapter; this class never reads it itself.
     */
    private String queryRole;
    private boolean landscape;
    public PlvLiveJobListAdapter(Context context, List<PlvLiveJobListBean> data,boolean landscape,String queryRole) {
        super(R.layout.adapter_plv_live_job, data);
        this.context = context;
        this.queryRole = queryRole;
        this.landscape = landscape;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlvLiveJobListBean item) {
        RecyclerView rcvJobList = helper.getView(R.id.rcv_job_list);
        ImageView ivLogo = helper.getView(R.id.iv_logo);

        helper.setText(R.id.tv_companyName, item.getCname());
        GlideUtil.sharedInstance().displayRound(context, ivLogo, item.getLogoPath(),R.color.gray_f5_bg_yw, 6);
        ArrayList<PlvLiveJobListDetailsBean> data = item.getJoblist();
        // The layout manager and the inner adapter are replaced on every bind, so a recycled row
        // never keeps the job list of the company it showed before.
        rcvJobList.setLayoutManager(new LinearLayoutManager(context));
        PlvLiveJobListDetailsAdapter plvLiveJobListDetailsAdapter = new PlvLiveJobListDetailsAdapter(context, data,landscape,queryRole);
        rcvJobList.setAdapter(plvLiveJobListDetailsAdapter);
    }

}
