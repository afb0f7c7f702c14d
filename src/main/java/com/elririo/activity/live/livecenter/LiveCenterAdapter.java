package com.elririo.activity.live.livecenter;

import android.view.View;
import android.widget.ImageView;

import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;
import com.elririo.activity.R;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;
import com.job1001.framework.ui.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;

import org.belveto.framework.util.StringUtil;
import org.belveto.framework.view.glidle.GlideUtil;

/**
 * 直播中心的直播间条目：封面、名称、开播时间、状态，以及首播、编辑、删除按钮。
 */
public class LiveCenterAdapter extends BaseQuickAdapter<LiveCenterBean, BaseViewHolder> {

    public LiveCenterAdapter(ArrayList<LiveCenterBean> data) {
        super(R.layout.adapter_live_center_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveCenterBean bean) {
        if (StringUtil.isEmptyObject(bean)) {
            return;
        }
        ImageView ivCover = helper.getView(R.id.iv_cover);
        GlideUtil.sharedInstance().displayRound(mContext, ivCover, bean.getLiveThumbnail(), R.drawable.live_job_fair_cover, 8);
        helper.setText(R.id.tv_liveName, StringUtil.formatString(bean.getLiveName(), ""));
        helper.setText(R.id.tv_liveTime, StringUtil.formatString(bean.getLiveBeginTime(), ""));
        helper.setText(R.id.tv_statusName, StringUtil.formatString(bean.getLiveStatusName(), ""));

        // 每次绑定都重新设置，复用的条目回传当前显示的直播
        View.OnClickListener childClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemChildClickListener != null) {
                    listItemChildClickListener.listItemChildClick(v, bean);
                }
            }
        };
        helper.getView(R.id.tv_premiere).setOnClickListener(childClick);
        helper.getView(R.id.tv_edit).setOnClickListener(childClick);
        helper.getView(R.id.tv_delete).setOnClickListener(childClick);
    }

    public void setListItemChildClickListener(ListItemChildClickListener listItemChildClickListener) {
        this.listItemChildClickListener = listItemChildClickListener;
    }

    private ListItemChildClickListener listItemChildClickListener;

    public interface ListItemChildClickListener {
        void listItemChildClick(View view, LiveCenterBean bean);
    }
}
