/*
 * Shows one tab's list of report goods and handles loading, item taps and the two row actions.
 * initView stores the arguments as default values, builds the adapter over dataList and fires the
 * first request. Requests go through a list command registered under CMD_REPORT_GOODS_LIST, whose
 * result comes back as the RES_REPORT_GOODS_LIST notification and refills dataList in place. The
 * adapter holds that same list, so it only has to redraw. Row actions call remote tools to change
 * listing or place an order, then reload the list or open the payment route on success.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.bean.ReportsGoodsBean;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.RxPlvTools;
import com.easefun.polyv.livecommon.module.modules.elan.param.JsonPlvRequestParam;
import com.easefun.polyv.livecommon.module.modules.elan.request.AbsPlvListControlCmd;
import com.elririo.ask.componentservice.base.ElanBaseFragment;
import com.job1001.framework.ui.pullrefresh.SuperSwipeRefreshLayout2;
import com.job1001.framework.ui.recyclerview.BaseRecyclerView;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;
import com.job1001.framework.ui.recyclerview.recycleritem.VerticalSpaceItemDecoration;
import com.job1001.framework.ui.widget.UIRecyclerViewErrorLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.util.imp.WEB_TYPE;
import org.belveto.framework.model.controlMode.imp.AbsHostListControlCmd;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.StringUtil;
import com.quaranor.util.ToastHelper;
import org.json.JSONObject;

public class ReportGoodsFragment extends ElanBaseFragment implements
        BaseQuickAdapter.OnItemClickListener,
        AbsHostListControlCmd.AbsListControlRefreshCallBack,
        ReportGoodsAdapter.ListItemChildClickListener {
    /**
     * Bound in initView and null before it runs.
     */
    BaseRecyclerView mRecyclerView;
    SuperSwipeRefreshLayout2 pullDownView;

    /**
     * The adapter is given this same list object, so the list is cleared and refilled rather than
     * replaced.
     */
    private ArrayList<ReportsGoodsBean> dataList = new ArrayList<>();
    private ReportGoodsAdapter adapter;
    private boolean hasLoad = false;
    /**
     * Created in registerNotifications; initData does nothing while it is still null.
     */
    private AbsPlvListControlCmd controlCmd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_goods;
    }

    @Override
    public void registerNotifications(Bundle bundle) {
        controlCmd = new AbsPlvListControlCmd<ArrayList<ReportsGoodsBean>>();
        registerNotification("CMD_REPORT_GOODS_LIST", controlCmd);//初始化数据列表
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_REPORT_GOODS_LIST");
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                "RES_REPORT_GOODS_LIST",
                "RES_PROJECT_PUBLIC"
        };
    }

    @Override
    public void handNotification(INotification notification) {
        switch (notification.getName()) {
            // Reply to the request sent by initData.
            case "RES_REPORT_GOODS_LIST":
                handleResultData(notification);
                break;
            case "RES_PROJECT_PUBLIC":
                // On the shared channel only type 10278 reloads; other types are ignored.
                if (notification.getType() == 10278) {  //刷新列表
                    initData();
                }
                break;
        }
    }

    @Override
    public void handleException(SoftException exception) {
        // Only failures of this fragment's list command go to the error layout; other failures are
        // ignored here.
        if ("CMD_REPORT_GOODS_LIST".equals(exception.getNotification().getName())) {
            new UIRecyclerViewErrorLayout<>().setErrorLayout(controlCmd, pullDownView, exception);
        }
    }

    public void handleResultData(INotification notification) {
        try {
            // The old rows are dropped even when the new payload is not a list, so a non-list
            // result leaves the list empty after the redraw.
            if (dataList != null && dataList.size() > 0) {
                dataList.clear();
            }
            if (notification.getObj() instanceof ArrayList) {
                dataList.addAll((ArrayList<ReportsGoodsBean>) notification.getObj());
            }
            // Any exception while refilling or redrawing is printed and goes no further.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        pullDownView = view.findViewById(R.id.pullDownView);

        // The three argument values are stored under liveId, queryRole and useStatus, and later
        // reads such as getDefaultValue("liveId") rely on these keys.
        if (getArguments() != null) {
            putDefaultValue("liveId", getArguments().getString("GET_LIVE_ID"));
            putDefaultValue("queryRole", getArguments().getString("get_query_role"));
            putDefaultValue("useStatus", getArguments().getString("get_use_status"));
        }

        // The adapter is built only after the defaults are stored, because it receives
        // getMapParam's map at that point.
        initAdapter();
    }

    private void initAdapter() {
        final HashMap<String, String> hashMap = getMapParam();
        adapter = new ReportGoodsAdapter(dataList, hashMap);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // Both spacings are converted from 0 dp, so rows sit with no gap between them.
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(), 0, PixelUtil.dip2px(getActivity(), 0), PixelUtil.dip2px(getActivity(), 0)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setListItemChildClickListener(this);

        // Fires the first request at once. The dialog's page listener calls this same method again
        // whenever the tab is selected.
        loadFragmentData("");
    }

    private void initData() {
        if (controlCmd == null) {
            return;
        }
        // The paging arguments are fixed at 0 and 10 on every call, refreshes included.
        JSONObject params = JsonPlvRequestParam.liveActivityList(getMapParam(), 0, 10);
        controlCmd.setPullDownView(pullDownView);
        controlCmd.setFunc("liveActivityList");
        controlCmd.setOp("orderOpen");
        controlCmd.setJSONParams(params);
        // The send and receive names must match the registered command and an entry in
        // listNotificationInterests, or the reply never reaches handNotification.
        controlCmd.setMediatorName(mediatorName);
        controlCmd.setRecvCmdName("RES_REPORT_GOODS_LIST");
        controlCmd.setSendCmdName("CMD_REPORT_GOODS_LIST");
        controlCmd.setWebType(WEB_TYPE.NORMAL_JAVA);
        controlCmd.setIs_list(true);
        controlCmd.setRefreshCallBack(this);
        // The same command object is set up again and restarted on every call.
        controlCmd.prepareStartDataTask();
    }

    @Override
    public void refreshCallBack() {
        initData();
    }

    @Override
    public void loadFragmentData(Object isLife) {
        initData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        ReportsGoodsBean bean = (ReportsGoodsBean) adapter.getItem(i);
        if (StringUtil.isEmptyObject(bean)) {
            return;
        }

        final String mpaActivityId = bean.getMpaActivityId();
        String orderState = bean.getOrderState();
        final String queryRole = getDefaultValue("queryRole"); //查询角色 1直播方 2用户
        // The details dialog opens only for queryRole "2" with an orderState other than "2", the
        // same rule that shows the buy label. Taps made under role "1" do nothing.
        if ("2".equals(queryRole) && !"2".equals(orderState)) {
            WatcherReportGoodsDetailsDialog.newInstance(getActivity(), mpaActivityId, getDefaultValue("liveId")).show(getChildFragmentManager(), "商品报告列表-查看报告详情");
        }
    }

    @Override
    public void listItemChildClick(View view, ReportsGoodsBean bean) {
        if (StringUtil.isEmptyObject(bean)) {
            return;
        }
        int id = view.getId();
        // Dispatches by view id; any other id is ignored.
        if (id == R.id.iv_goodsState) {  // 1 上架  2 下架
            clickIvGoodsState(bean);
        } else if (id == R.id.tv_buy) {
            buyReportGoods(bean);
        }
    }

    private void clickIvGoodsState(ReportsGoodsBean bean) {
        String useStatus = bean.getUseStatus();  // 1 上架  2 下架
        HashMap<String, String> params = new HashMap<>();
        params.put("activityIds", bean.getMpaActivityId());
        // Flips the item's own status: "2" becomes "1", and anything else, "1" or null included,
        // becomes "2".
        params.put("useStatus", "2".equals(useStatus) ? "1" : "2");
        params.put("liveId", getDefaultValue("liveId"));
        RxPlvTools.upperOrLowerActivity(getActivity(), JsonPlvRequestParam.upperOrLowerActivity(params), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> data) {
                // On success the whole list is reloaded rather than just this row being updated.
                if ((Boolean) data.get("success")) {
                    initData();  //刷新列表
                } else {
                    ToastHelper.showMsgShort(getActivity(), (String) data.get("status_desc"));
                }
            }
        });
    }

    /**
     * 下单购买
     */
    private void buyReportGoods(ReportsGoodsBean reportsGoodsBean) {
        // The progress dialog is closed in handleMakeOrder once the reply arrives.
        showDialog(getCustomProgressDialog());
        String mpaActivityId = reportsGoodsBean.getMpaActivityId();
        String activityPrice = reportsGoodsBean.getActivityPrice();
        // The order carries the fixed type C_JOBREPORT and the stored live id.
        JSONObject jsonObject = JsonPlvRequestParam.makeOrderReportGoods(reportsGoodsBean.getActivityName(), activityPrice, mpaActivityId, "C_JOBREPORT", getDefaultValue("liveId"));
        RxPlvTools.makeOrder(getActivity(), jsonObject, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> data) {
                handleMakeOrder(data);
            }
        });
    }

    /**
     * 下单结果
     */
    private void handleMakeOrder(HashMap<String, Object> data) {
        dismissDialog(getCustomProgressDialog());
        // Each order field is read with toString, so a successful reply must contain all four.
        if ((Boolean) data.get("success")) {
            //订单号
            String code = data.get("code").toString();
            //商品描述
            String body = data.get("body").toString();
            //商品标题
            String subject = data.get("subject").toString();
            //价格
            String payfree = data.get("payfree").toString();
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_type", 1002);
            bundle.putSerializable("pay_out_trade_no", code);
            bundle.putSerializable("pay_subject", subject);
            bundle.putSerializable("pay_body", body);
            bundle.putSerializable("pay_sum_price", payfree);
            // The payment route reads these bundle keys. 1000 is the request code under which the
            // result returns to the activity.
            ARouter.getInstance().build("/pay/choice").with(bundle).navigation(getActivity(), 1000);
        } else {
            ToastHelper.showMsgShort(getActivity(), data.get("status_desc").toString());
        }
    }
}
