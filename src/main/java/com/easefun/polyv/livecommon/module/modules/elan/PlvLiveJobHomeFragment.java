/*
 * Shows the jobs offered in one live room as a list grouped by company, with a search box that
 * filters by keyword. initView reads the live id, role and orientation, wires the search box and
 * the list, and triggers a single load. getPlvLiveJobList configures the shared controlCmd and
 * starts it, and the reply comes back as the RES_PLV_LIVE_JOB_LIST notification, which
 * handleGetList regroups through resetList into mmDataList. A RES_PROJECT_PUBLIC notification of
 * type 10300 carrying a job starts an application through ApplyJob, whose result marks that job as
 * applied in place; type 10301 only hides the keyboard.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.adapter.PlvLiveJobListAdapter;
import com.easefun.polyv.livecommon.module.modules.elan.bean.PlvLiveJobListBean;
import com.easefun.polyv.livecommon.module.modules.elan.bean.PlvLiveJobListDetailsBean;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.RxPlvTools;
import com.easefun.polyv.livecommon.module.modules.elan.param.JsonPlvRequestParam;
import com.easefun.polyv.livecommon.module.modules.elan.request.AbsPlvListControlCmd;
import com.elririo.ask.componentservice.base.ElanBaseFragment;
import com.job1001.framework.ui.pullrefresh.SuperSwipeRefreshLayout2;
import com.job1001.framework.ui.recyclerview.BaseRecyclerView;
import com.job1001.framework.ui.recyclerview.recycleritem.RecycleViewDivider;
import com.job1001.framework.ui.widget.UIRecyclerViewErrorLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.model.controlMode.imp.AbsHostListControlCmd;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import com.quaranor.util.AndroidUtils;
import org.belveto.framework.util.DrawableUtils;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.StringUtil;
import com.quaranor.util.ToastHelper;
import org.json.JSONObject;

/**
 * 直播招聘职位列表
 */
public class PlvLiveJobHomeFragment extends ElanBaseFragment implements AbsHostListControlCmd.AbsListControlRefreshCallBack {
    //Views
    ImageView ivClose;
    private LinearLayout llSearch;
    EditText mEtContent;
    SuperSwipeRefreshLayout2 pullDownView;
    BaseRecyclerView mRecyclerView;

    //基本参数
    private PlvLiveJobListAdapter mAdapter;
    private String liveId;
    private String queryRole;
    private boolean landscape;

    /**
     * Company rows shown by mAdapter; the same list object is refilled on every reply rather than
     * replaced, so it stays the one that was handed to the adapter.
     */
    private ArrayList<PlvLiveJobListBean> mmDataList;  //列表

    /**
     * Created once in registerNotifications and reused for every list request; each request sets
     * all of its fields again before starting it.
     */
    private AbsPlvListControlCmd controlCmd;

    /**
     * Makes loadFragmentData act at most once per instance; later calls are ignored, and reloads
     * go through search or refreshCallBack instead.
     */
    private boolean hasLoad = false;
    /**
     * Time in ms of the last search trigger, used by search to drop repeats; starting at 0 means
     * the first search always passes.
     */
    private long startPress = 0;
    /**
     * Key of the most recent request, compared by the refresh callback installed in
     * initSearchView.
     */
    private String lastSearchKey = "";//上次关键字

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plv_live_job_home;
    }

    @Override
    public void registerNotifications(Bundle arguments) {
        // initSearchView calls controlCmd without a null check, so it relies on this having run
        // before initView.
        controlCmd = new AbsPlvListControlCmd();
        registerNotification("CMD_PLV_LIVE_JOB_LIST", controlCmd);
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_PLV_LIVE_JOB_LIST");
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                "RES_PLV_LIVE_JOB_LIST",
                "RES_PROJECT_PUBLIC"
        };
    }

    @Override
    public void handNotification(INotification notification) {
        // List replies are rebuilt into company rows, while module messages are told apart by
        // their type code.
        if ("RES_PLV_LIVE_JOB_LIST".equals(notification.getName())) {
            handleGetList(notification);
        } else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {//模块通信
            int messageType = notification.getType();
            if (10300 == messageType) {
                Object data = notification.getObj();
                // The instanceof check makes any other payload under type 10300 be ignored instead
                // of failing the cast.
                if (data instanceof PlvLiveJobListDetailsBean) {
                    PlvLiveJobListDetailsBean bean = (PlvLiveJobListDetailsBean) notification.getObj();
                    ApplyJob(bean);
                }
            } else if (10301 == messageType) {
                hideInputEditText();
            }
        }
    }

    @Override
    public void handleException(SoftException e) {
        String notifName = e.getNotification().getName();
        if ("CMD_PLV_LIVE_JOB_LIST".equals(notifName)) {
            // Only failures of the list request reach the error layout, which receives controlCmd
            // and pullDownView along with the exception.
            new UIRecyclerViewErrorLayout().setErrorLayout(controlCmd, pullDownView, e);
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // Saved state is used only when it holds the live id key; otherwise the fragment arguments
        // are read, and with neither the three fields keep their defaults.
        if (null != savedInstanceState && savedInstanceState.containsKey("GET_LIVE_ID")) {
            liveId = savedInstanceState.getString("GET_LIVE_ID");
            queryRole = savedInstanceState.getString("get_query_role");
            landscape = savedInstanceState.getBoolean("GET_IS_LANDSCAPE");
        } else if (null != getArguments()) {
            liveId = getArguments().getString("GET_LIVE_ID");
            queryRole = getArguments().getString("get_query_role");
            landscape = getArguments().getBoolean("GET_IS_LANDSCAPE");
        }
        ivClose = contentView.findViewById(R.id.ivClose);
        llSearch = contentView.findViewById(R.id.ll_search);
        mEtContent = contentView.findViewById(R.id.etContent);
        pullDownView = contentView.findViewById(R.id.pullDownView);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        initSearchView();
        initRecyclerViewViewAndData();
    }

    /**
     * Wires the clear button, the rounded search background, keyboard search and tap-to-focus,
     * then installs a first refresh callback on controlCmd.
     */
    private void initSearchView() {
        ivClose.setOnClickListener(clickListener);
        llSearch.setBackground(
                DrawableUtils.getDrawable(Color.parseColor("#F7F7F7"),
                        PixelUtil.dip2px(getActivity(), 16.0f)));
        mEtContent.setHint("搜索公司/职位名称");
        mEtContent.addTextChangedListener(mWatcher);
        mEtContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter and Search are consumed on both key down and key up, but search runs only
                // on ACTION_DOWN, so one key press gives one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the EditText's normal touch handling in place after the
                // keyboard is opened.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AndroidUtils.openInputEditText(mEtContent);
                    mEtContent.requestFocus();
                }
                return false;
            }
        });
        mEtContent.requestFocus();
        // Reloads only when the text differs from the last requested key. getPlvLiveJobList later
        // installs this fragment as the callback instead, so this one applies only until the first
        // request is configured.
        controlCmd.setRefreshCallBack(new AbsHostListControlCmd.AbsListControlRefreshCallBack() {
            @Override
            public void refreshCallBack() {
                String searchKey = mEtContent.getText().toString();
                if (!lastSearchKey.equals(searchKey)) {
                    search();
                }
            }
        });
    }

    private void initRecyclerViewViewAndData() {
        // Created only when absent, so an existing list survives a second initView.
        if (null == mmDataList) {
            mmDataList = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PlvLiveJobListAdapter(getActivity(), mmDataList, landscape, queryRole);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL, R.drawable.shape_recycleview_divier_delegat));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnClickListener(clickListener);
        // The argument is ignored; the request uses whatever text the search box holds.
        loadFragmentData("");
    }

    @Override
    public void loadFragmentData(Object data) {
        if (hasLoad) {
            return;
        }
        hasLoad = true;
        getPlvLiveJobList(mEtContent.getText().toString());
    }

    private void handleGetList(INotification notification) {
        // The reply object must be a non-null list of detail beans; the cast is unchecked, so a
        // list of another type would fail inside resetList.
        if (mmDataList.size()>0){
            mmDataList.clear();
        }
        mmDataList.addAll(resetList((ArrayList<PlvLiveJobListDetailsBean>)notification.getObj()));
        mAdapter.notifyDataSetChanged();
    }

    private void search() {
        // The keyboard is hidden even when the search itself is dropped.
        hideInputEditText();
        //间隔检测：500ms内的重复触发不再发起搜索
        long pressTime = 500;
        long currentTime = System.currentTimeMillis();
        // Every trigger, kept or dropped, moves startPress, so a run of triggers less than 500 ms
        // apart keeps being dropped: triggers at t, t+300 and t+700 run only the first, since 300
        // and 400 are both ≤ 500.
        if ((currentTime - startPress) <= pressTime) {
            startPress = System.currentTimeMillis();
            return;
        }
        startPress = System.currentTimeMillis();
        getPlvLiveJobList(mEtContent.getText().toString());
    }

    private void getPlvLiveJobList(String searchKey) {
        // A null key becomes empty and is stored in lastSearchKey before the request, so the
        // refresh check compares against the key actually sent.
        searchKey = null == searchKey ? "" : searchKey;
        lastSearchKey = searchKey;

        JSONObject jsonObject = JsonPlvRequestParam.getLiveZpListBySearch(liveId,"",0,5,searchKey);
        // Every field of controlCmd is set again here, including the send and receive names that
        // tie it to the notifications handled above.
        if (controlCmd != null) {
            controlCmd.setPullDownView(pullDownView);
            controlCmd.setFunc("getLiveZpList");
            controlCmd.setOp("live_zp_busi");
            controlCmd.setJSONParams(jsonObject);
            controlCmd.setMediatorName(mediatorName);
            controlCmd.setRecvCmdName("RES_PLV_LIVE_JOB_LIST");
            controlCmd.setSendCmdName("CMD_PLV_LIVE_JOB_LIST");
            controlCmd.setIs_list(true);
            // From here on a refresh reloads with the current search text through refreshCallBack
            // below, replacing the key-comparing callback from initSearchView.
            controlCmd.setRefreshCallBack(this);
            controlCmd.prepareStartDataTask();
        }
    }

    /**
     * Groups flat job records into one row per company name, keeping companies in first-seen order
     * and taking logo and uid from each company's first job; records with an empty company name
     * are skipped. Example: X-a, Y-b, X-c and a job with no name give [X: a, c] and [Y: b].
     * Finding an existing company is a linear scan over the rows built so far.
     */
    private ArrayList<PlvLiveJobListBean> resetList(ArrayList<PlvLiveJobListDetailsBean> dataList){
        ArrayList<PlvLiveJobListBean> mtrueDataList = new ArrayList<>();
        PlvLiveJobListBean bean = null;
        for (PlvLiveJobListDetailsBean data: dataList) {
            String companyName = data.getCname_all();
            String logopath = data.getLogopath();
            String uid = data.getUid();
            if (StringUtil.isEmpty(companyName)){//公司名称不能为空
                continue;
            }

            int count = -1;
            if (mtrueDataList.size() > 0) {
                for (int i = 0; i < mtrueDataList.size(); i++) {
                    // Names are matched exactly, so two spellings of one company form two rows.
                    if (mtrueDataList.get(i).getCname().equals(companyName)) {
                        count = i;
                        break;
                    }
                }
            }
            if (count != -1) {//公司名称存在
                mtrueDataList.get(count).getJoblist().add(data);//旧公司添加岗位
            } else {//公司名称不存在
                bean = new PlvLiveJobListBean();
                ArrayList<PlvLiveJobListDetailsBean> mJoblist = new ArrayList<>();
                mJoblist.add(data);
                bean.setCname(companyName);
                bean.setLogoPath(logopath);
                bean.setUid(uid);
                bean.setJoblist(mJoblist);
                mtrueDataList.add(bean);
            }
        }
        return mtrueDataList;
    }

    /**
     * Builds the application request from the job id, its company uid and the live id, shows a
     * progress dialog and sends it; handleResultApplyJob dismisses the dialog.
     */
    private void ApplyJob(PlvLiveJobListDetailsBean bean){
        JSONObject jsonObject =  JsonPlvRequestParam.putApplyZw(JsonPlvRequestParam.assembleApplyBean(bean.getId(),
                bean.getUid(),
                "",
                "live",
                "",
                "",
                liveId));
        showDialog(getCustomProgressDialog());

        RxPlvTools.jobApply(0, getActivity(), jsonObject, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> resultMap) {
                handleResultApplyJob(resultMap, bean);
            }
        });
    }
    private void handleResultApplyJob(HashMap<String, Object> resultMap, PlvLiveJobListDetailsBean bean) {
        dismissDialog(getCustomProgressDialog());
        // The result map must hold a Boolean success and a non-null status_desc, since the
        // unboxing and toString need them.
        boolean isRight = (boolean) resultMap.get("success");
        if (isRight) {
            ToastHelper.showMsgLong(getContext(), StringUtil.formatString(resultMap.get("status_desc").toString(), "投递成功"));
            // Only a successful application marks the job as applied in the list.
            refreshItemHadResume(bean);
        } else {
            ToastHelper.showMsgLong(getActivity(), StringUtil.formatString(resultMap.get("status_desc").toString(), "投递失败"));
        }
    }
    /**
     * Finds the company row by uid, then the job by id, sets had_resume to 1 on the first match
     * and redraws that company row, whose index i is its adapter position. If a matching company
     * lacks the job, the scan goes on to later rows with the same uid.
     */
    private void refreshItemHadResume(PlvLiveJobListDetailsBean job) {
        if (null != mmDataList && mmDataList.size() > 0) {
            String jobId = StringUtil.formatString(job.getId(), "");
            String comId = StringUtil.formatString(job.getUid(), "");
            for (int i = 0; i < mmDataList.size(); i++) {//遍历公司
                PlvLiveJobListBean bean = mmDataList.get(i);
                if (StringUtil.isEmptyObject(bean)) {
                    continue;
                }
                String uid = bean.getUid();
                if (comId.equals(uid)) {
                    ArrayList<PlvLiveJobListDetailsBean> jobList = mmDataList.get(i).getJoblist();
                    if (null != jobList && jobList.size() > 0) {
                        for (int j = 0; j < jobList.size(); j++) {//遍历岗位
                            PlvLiveJobListDetailsBean bean1 = jobList.get(j);
                            if (StringUtil.isEmptyObject(bean1)) {
                                continue;
                            }
                            String jid = bean1.getId();
                            if (jobId.equals(jid)) {
                                mmDataList.get(i).getJoblist().get(j).setHad_resume("1");//设置投递状态
                                mAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void refreshCallBack() {
        // Reloads with the current search text whenever controlCmd asks for a refresh.
        getPlvLiveJobList(mEtContent.getText().toString());
    }

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is visible only while the box has text, so clearing it through
            // ivClose hides the button again.
            ivClose.setVisibility(TextUtils.isEmpty(mEtContent.getText().toString()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.ivClose == id) {//清除搜索词
                // Clearing the text does not start a new search; the list keeps its last results
                // until the next search or refresh.
                mEtContent.setText("");

            } else if (R.id.mRecyclerView == id) {
                hideInputEditText();
            }
        }
    };

    public void hideInputEditText() {
        // The null check allows a call before the view has been bound.
        if (mEtContent != null) {
            InputMethodManager imm = (InputMethodManager) mEtContent.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
        }
    }
}
