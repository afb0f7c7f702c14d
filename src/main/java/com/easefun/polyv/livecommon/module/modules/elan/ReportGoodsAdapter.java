/*
 * Binds each report-goods item into a list row: a rounded banner, the name, the description and a
 * price prefixed with the yuan sign. Two action controls are shown or hidden from the role and use
 * status held in the map given at construction, and from the item's own order state. Taps on the
 * state icon and on the buy label go, with the row's bean, to the one registered child-click
 * listener; with no listener set they do nothing.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.bean.ReportsGoodsBean;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;
import com.job1001.framework.ui.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.util.StringUtil;
import org.belveto.framework.view.glidle.GlideUtil;

public class ReportGoodsAdapter extends BaseQuickAdapter<ReportsGoodsBean, BaseViewHolder> {
    /**
     * Read on every bind for the keys queryRole and useStatus, so both values apply to all rows
     * alike, not to each item.
     */
    private HashMap<String, String> hashMap;

    public ReportGoodsAdapter(final ArrayList<ReportsGoodsBean> data, HashMap<String, String> hashMap) {
        super(R.layout.adapter_reports_goods_item, data);
        this.hashMap = hashMap;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReportsGoodsBean bean) {
        // Rows whose bean is empty get no text, images or listeners set.
        if (!StringUtil.isEmptyObject(bean)) {
            final ImageView ivLogo = helper.getView(R.id.iv_logo);
            final ImageView ivGoodsState = helper.getView(R.id.iv_goodsState);
            final TextView tvBuy = helper.getView(R.id.tv_buy);

            GlideUtil.sharedInstance().displayRound(mContext, ivLogo, bean.getBannerUrl(), R.drawable.icon_activity_elan_default, 8);
            helper.setText(R.id.tv_name, StringUtil.formatString(bean.getActivityName(), ""));
            helper.setText(R.id.tv_desc, StringUtil.formatString(bean.getActivityDesc(), ""));
            // The price is appended as it stands, so a null price renders as the text null.
            helper.setText(R.id.tv_price, "¥ " + bean.getActivityPrice());

            String queryRole = hashMap.get("queryRole");
            String useStatus = hashMap.get("useStatus");
            // The state icon shows only for queryRole "1". Its image follows the map's useStatus:
            // "1" gives the down icon, and anything else, null included, gives the up icon.
            ivGoodsState.setVisibility("1".equals(queryRole) ? View.VISIBLE : View.GONE);
            ivGoodsState.setImageResource("1".equals(useStatus) ? R.drawable.icon_goods_down : R.drawable.icon_goods_up);

            String orderState = bean.getOrderState();
            // The buy label shows only for queryRole "2" when the item's orderState is not "2".
            // For example, role "2" with orderState "1" or null shows it, and role "1" hides it
            // whatever the state.
            tvBuy.setVisibility("2".equals(queryRole) && !"2".equals(orderState) ? View.VISIBLE : View.GONE);

            // Listeners are rebuilt on each bind, so the captured bean always matches the row's
            // current item.
            ivGoodsState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (listItemChildClickListener != null) {
                        listItemChildClickListener.listItemChildClick(v, bean);
                    }
                }
            });

            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listItemChildClickListener != null) {
                        listItemChildClickListener.listItemChildClick(v, bean);
                    }
                }
            });
        }
    }

    public void setListItemChildClickListener(ListItemChildClickListener listItemChildClickListener) {
        this.listItemChildClickListener = listItemChildClickListener;
    }

    private ListItemChildClickListener listItemChildClickListener;

    /**
     * One callback serves both controls; the receiver tells them apart by the view's id.
     */
    public interface ListItemChildClickListener {
        void listItemChildClick(View view, ReportsGoodsBean bean);
    }
}
