package com.elririo.view.adapter.jobguid;

import android.widget.ImageView;

import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;
import com.elririo.activity.R;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;
import com.job1001.framework.ui.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;

import org.belveto.framework.util.StringUtil;
import org.belveto.framework.view.glidle.GlideUtil;

/**
 * 直播条目：封面在左，右侧为直播名称、状态、开始时间和观看人数
 */
public class TransverseLiveAdapter extends BaseQuickAdapter<LiveCenterBean, BaseViewHolder> {

    public TransverseLiveAdapter() {
        super(R.layout.adapter_transverse_live_item, new ArrayList<LiveCenterBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCenterBean item) {
        if (StringUtil.isEmptyObject(item)) return;
        ImageView ivPic = helper.getView(R.id.iv_pic);
        GlideUtil.sharedInstance().displayRound(mContext, ivPic, item.getLiveThumbnail(), R.drawable.live_job_fair_cover, 8);
        helper.setText(R.id.tv_liveName, StringUtil.formatString(item.getLiveName(), ""));
        helper.setText(R.id.tv_status, StringUtil.formatString(item.getLiveStatusName(), ""));
        helper.setText(R.id.tv_beginTime, StringUtil.formatString(item.getLiveBeginTime(), ""));
        helper.setText(R.id.tv_viewer, String.format("%s人观看", StringUtil.isEmpty(item.getViewer()) ? "0" : item.getViewer()));
    }
}
