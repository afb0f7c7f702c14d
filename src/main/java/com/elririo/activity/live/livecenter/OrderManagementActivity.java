/*
 * Shows a pull-to-refresh list of the user's live-center orders. initView sets the title and back
 * button, builds the adapter over dataList, then starts the order request; each pull refresh
 * repeats that request through onRefresh. The callback stops the spinner, then either copies the
 * returned orders into dataList and notifies the adapter, or shows the no-data error layout.
 * onLoadMore does nothing, so all orders come from one request with no paging.
 */
package com.elririo.activity.live.livecenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.elririo.activity.R;
import com.elririo.activity.base.ElanBaseYLActivity;
import com.elririo.activity.menu.invoice.bean.InvoiceOrderBean;
import com.elririo.activity.menu.invoice.bean.InvoiceOrderResponse;
import com.elririo.control.connect.JsonParams;
import com.job1001.framework.ui.recyclerview.recycleritem.VerticalSpaceItemDecoration;
import com.elririo.viewmode.cmd.RxHttpJavaTools;
import com.job1001.framework.ui.pullrefresh.SuperSwipeRefreshLayout2;
import com.job1001.framework.ui.recyclerview.BaseRecyclerView;
import com.job1001.framework.ui.widget.UIRecyclerViewErrorLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.imp.SoftException;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.StringUtil;
import org.belveto.framework.view.util.OnRefreshListener;

@Route(path = "/order/management")
@ELayout(Layout = R.layout.activity_order_management)
public class OrderManagementActivity extends ElanBaseYLActivity implements View.OnClickListener, OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.pullDownView)
    SuperSwipeRefreshLayout2 pullDownView;

    //数据
    private OrderManagementAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so it must be changed in place with clear
     * and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<InvoiceOrderBean> dataList = new ArrayList<>();

    /**
     * The adapter must exist before initData runs, because a response calls
     * adapter.notifyDataSetChanged.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //title
        initToolBar();
        //adapter
        initAdapter();
        //data
        initData();
    }

    /**
     * 头部
     */
    private void initToolBar() {
        tvTitle.setText(R.string.live_center_order_management);
        ivBack.setOnClickListener(this);
    }

    /**
     * 适配器
     */
    private void initAdapter() {
        //适配器
        adapter = new OrderManagementAdapter(dataList);
        //LayoutManager设置
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Item spacing is given in dp and converted to pixels for the current screen: 16, 16 and
        // 12 dp.
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this, PixelUtil.dip2px(this, 16.0F), PixelUtil.dip2px(this, 16.0F), PixelUtil.dip2px(this, 12.0F)));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 数据
     */
    private void initData() {
        //下拉刷新
        pullDownView.setOnRefreshListener(this);
        // Shows the spinner on the first load too, since that one is not started by a user's pull.
        pullDownView.setRefreshing(true);
        //接口
        RxHttpJavaTools.myOrderList(this, JsonParams.myOrderListLiveCenter(), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> para) {
                pullDownView.setRefreshing(false);
                pullDownView.setHeaderViewEmpty();
                // The "success" flag chooses between filling the list and showing the no-data
                // error layout in pullDownView.
                if ((Boolean) para.get("success")) {
                    setData(para);
                } else {
                    new UIRecyclerViewErrorLayout<String>().
                            setErrorLayout(null, pullDownView, new SoftException(EXCEPTION_TYPE.NO_DATA_BACK));
                }
            }
        });
    }

    /**
     * 数据
     */
    private void setData(HashMap<String, Object> para) {
        // A null or empty response bean returns early, leaving the previous rows and the adapter
        // untouched.
        InvoiceOrderResponse bean = (InvoiceOrderResponse) para.get("get_bean");
        if (StringUtil.isEmptyObject(bean)) return;
        ArrayList<InvoiceOrderBean> list = bean.getData();
        // A null or empty order list still clears the old rows so earlier orders do not stay on
        // screen, then shows the no-data layout.
        if (list != null && list.size() > 0) {
            dataList.clear();
            dataList.addAll(list);
        } else {
            dataList.clear();
            new UIRecyclerViewErrorLayout<String>().
                    setErrorLayout(null, pullDownView, new SoftException(EXCEPTION_TYPE.NO_DATA_BACK));
        }
        // Runs in both branches so the view shows the new rows or the cleared list.
        adapter.notifyDataSetChanged();
    }

    /**
     * OnClickListener
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * OnRefreshListener
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Left empty because the list is loaded in a single request.
     */
    @Override
    public void onLoadMore() {

    }
}
