/*
 * Fills one order row from an InvoiceOrderBean: a rounded banner image, the activity name, and the
 * labelled order number, order time and source live room. Each text field goes through
 * StringUtil.formatString with an empty-string fallback. The price line is the amount after a yuan
 * sign.
 */
package com.elririo.activity.live.livecenter;

import android.widget.ImageView;

import com.elririo.activity.R;
import com.elririo.activity.menu.invoice.bean.InvoiceOrderBean;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;
import com.job1001.framework.ui.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;

import org.belveto.framework.util.StringUtil;
import org.belveto.framework.view.glidle.GlideUtil;

public class OrderManagementAdapter extends BaseQuickAdapter<InvoiceOrderBean, BaseViewHolder> {

    public OrderManagementAdapter(ArrayList<InvoiceOrderBean> list) {
        super(R.layout.adapter_order_management_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceOrderBean item) {
        // An empty item returns before any view is set, so the row keeps what it showed before.
        if (StringUtil.isEmptyObject(item)) return;
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        GlideUtil.sharedInstance().displayRound(mContext, ivLogo, item.getBannerUrl(), R.drawable.icon_activity_elan_default, 8);
        //课程名称
        helper.setText(R.id.tv_name, StringUtil.formatString(item.getActivityName(), ""));
        //订单编号
        helper.setText(R.id.tv_orderNum, String.format("%s%s", "订单编号：", StringUtil.formatString(item.getOrderGeneralId(), "")));
        //下单时间
        helper.setText(R.id.tv_orderTime, String.format("%s%s", "下单时间：", StringUtil.formatString(item.getOrderTime(), "")));
        //来源直播间
        helper.setText(R.id.tv_orderSource, String.format("%s%s", "来源直播间：", StringUtil.formatString(item.getLiveName(), "")));
        //order num
        helper.setText(R.id.tv_price, "¥ " + item.getOrderNum());
    }
}
