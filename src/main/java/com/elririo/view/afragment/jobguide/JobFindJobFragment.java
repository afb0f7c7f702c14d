/*
 * Runs the job-search home tab. It fetches the person's job intentions and turns each non-empty
 * one into a tab of JobFindJobChildFragment pages. Search conditions are held in homeMap (region,
 * chosen intention, extra filters) and in the base class's getMapParam() map, which is copied into
 * each page's arguments and sent to the filter screen. initView seeds region defaults and requests
 * intentions; the reply rebuilds the tabs through setFragmentData and setViewPageSetting. The area
 * and filter screens report back through onActivityResult, which updates homeMap and reloads the
 * selected page with loadFragmentData(true). Location helpers request access, start the shared
 * GpsLocationReceiver and re-check permissions, and onDestroy releases that receiver.
 */
package com.elririo.view.afragment.jobguide;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elririo.activity.R;
import com.elririo.activity.base.ElanBaseYLFragment;
import com.elririo.activity.company.report.dialog.CustomAlertDialog;
import com.elririo.activity.job1001.AreaChooseGridViewActivity;
import com.elririo.activity.job1001.RequireJobActivity;
import com.elririo.ask.componentservice.base.ElanBaseFragment;
import com.elririo.control.db.control.DbDataControl;
import com.elririo.control.db.control.LocalDbTable;
import com.elririo.main.MyApplication;
import com.elririo.control.util.ElanDataInfo;
import com.elririo.control.util.EventUtil;
import com.elririo.main.bean.NewCityBean;
import com.elririo.entity.frame.ObjectiveState;
import com.elririo.entity.frame.ObjectiveStateResponse;
import com.job1001.framework.ui.widget.MyViewPager;
import com.elririo.view.ui.SizeTextView;
import com.elririo.viewmode.cmd.RxHttpTools;
import com.elririo.viewmode.map.handle.GpsLocationReceiver;
import com.job1001.framework.ui.diaglog.SystemAlertCustomDialog;
import com.job1001.framework.ui.tablayout.SmartTabLayout;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItem;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItemAdapter;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItems;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.control.interf.IRxResultListener;
import com.elririo.interfaces.TaskCallBack;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.permissions.AfterPermissionGranted;
import org.belveto.framework.permissions.EasyPermissions;
import org.belveto.framework.permissions.ManifestPermission;
import org.belveto.framework.util.ClickUtils;
import org.belveto.framework.util.DrawableUtils;
import org.belveto.framework.util.LoginType;
import org.belveto.framework.util.StringUtil;
import com.quaranor.util.ToastHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-找工作
 */
@ELayout(Layout = R.layout.fragment_job_find_job)
public class JobFindJobFragment extends ElanBaseYLFragment implements View.OnClickListener {

    @BindView(R.id.rl_filter)
    RelativeLayout rlFilter;
    @BindView(R.id.tv_areaChoose)
    TextView tvAreaChoose;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewPager)
    MyViewPager mViewPager;
    @BindView(R.id.tv_near)
    TextView tvNear;
    @BindView(R.id.tv_filter)
    TextView tvFilter;

    /**
     * Subscribes only to RES_PROJECT_PUBLIC, so handNotification sees no other notification name.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                "RES_PROJECT_PUBLIC", // 简历求职状态
        };
    }

    @Override
    public void handNotification(INotification notification) {
        String name = notification.getName();
        switch (name) {
            case "RES_PROJECT_PUBLIC":
                int type = notification.getType();
                // Only types 10028 and 10075 trigger a refetch, which shows the progress dialog
                // and rebuilds every tab from the new intentions. Other types on the same name are
                // ignored.
                if (type == 10028 || type == 10075) {
                    initPersonResumeState();
                }
                break;
        }
    }

    /**
     * Position of the selected tab. loadFragmentData reads it to find the page that receives the
     * search conditions, and each tab rebuild resets it to 0.
     */
    private int currentIndex = 0;
    /**
     * Running counter that gives each adapter built by setViewPageSetting a fresh, non-overlapping
     * range of item ids.
     */
    private long pageIdBase = 0;
    /**
     * Search conditions shared by every tab, such as regionid, regionname, yxzw, the extra filters
     * and get_is_From_Type. The whole map is handed to the selected child page before it loads.
     */
    private HashMap<String, String> homeMap = new HashMap<>();

    @Override
    public void initView(View view, Bundle bundle) {
        // Region defaults are set before the intention request, so they already exist when the
        // reply builds the first pages.
        initRequestData();//设置默认数据
        initPersonResumeState();// 获取求职意向
        initWidget();
    }

    private void initWidget() {
        // Top-to-bottom gradient behind the filter bar, from white to a light grey, with all four
        // corner radii 0.
        rlFilter.setBackground(DrawableUtils.getGradientBgTopToBottom(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#F7F8FA")}, 0, 0, 0, 0));
        ivAdd.setOnClickListener(this);
        tvAreaChoose.setOnClickListener(this);
        tvNear.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
    }

    private void beforeInitGps() {
        // Requests coarse location, fine location and external-storage read together, with an
        // explanation shown before the system prompt.
        PermissionX.init(getActivity())
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        // beforeRequest is true only for the first explanation. Later calls come
                        // after a denial and use the library's own reason dialog, which can
                        // request the permissions again.
                        if (beforeRequest) {
                            new CustomAlertDialog(getActivity()).init()
                                    .setTitle("定位与存储权限说明")
                                    .setMsg("便于您使用该功能匹配相关工作岗位。为了实现上述功能，示例APP将收集您在上述场景中的定位信息并存储下来，与本地城市地区数据库匹配，期间会使用到定位与存储相关权限。若您拒绝授权，将影响上述功能的使用，但不会影响基本功能使用。")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        // Confirming the custom explanation dialog starts the
                                        // location receiver directly; the negative button does
                                        // nothing.
                                        @Override
                                        public void onClick(View v) {
                                            initGpsLocationReceiver();
                                        }
                                    }).setNegativeButton("拒绝", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                        } else {
                            scope.showRequestReasonDialog(deniedList, "您拒绝了存储权限", "继续申请", "取消");
                        }
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        // Shown when a permission can no longer be requested in-app; the positive
                        // button leads to the app settings.
                        scope.showForwardToSettingsDialog(deniedList, "您需要手动开启存储权限", "去开启", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // Any single denied permission gives a toast instead of starting the
                        // receiver.
                        if (allGranted) {
                            initGpsLocationReceiver();
                        } else {
                            ToastHelper.showMsgShort(getActivity(), "您需要开启存储权限");
                        }
                    }
                });
    }

    /**
     * The receiver is a shared singleton: ready() binds it to this activity, and onDestroy pairs
     * it with unReady().
     */
    private void initGpsLocationReceiver() {
        GpsLocationReceiver.sharedInstance().ready(getActivity());
        // Every callback from the receiver re-checks permissions, whatever its success flag or
        // payload.
        GpsLocationReceiver.sharedInstance().setCallBack(new TaskCallBack() {
            @Override
            public void taskCallBack(boolean success, Object obj) {
                checkPermissionLocation();
            }
        });
        // Also re-checks once after 1000 ms on the main looper, whether or not the receiver has
        // called back yet.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            //在主线程执行
            public void run() {
                checkPermissionLocation();
            }
        }, 1000);
    }

    /**
     * Tagged with request code 106, the same code passed to hasPermissions for the storage and
     * location group.
     */
    @AfterPermissionGranted(106)
    private void checkPermissionLocation() {
        getPermissionApply().hasPermissions(106, ManifestPermission.getGroupSTORAGE_LOCATION());
    }

    /**
     * 初始化请求数据
     */
    private void initRequestData() {
        // The stored city is resolved to a region id through the local region table; with no city
        // both region defaults become empty strings.
        String city = ElanDataInfo.getInstance(getActivity()).getCity();
        if (!StringUtil.isEmpty(city)) {
            putDefaultValue("regionid", DbDataControl.getInstance().getBeanByNameOrId(LocalDbTable.DB_TABLE_REGION, city, false));
            putDefaultValue("regionname", city);
        } else {
            putDefaultValue("regionid", "");
            putDefaultValue("regionname", "");
        }
    }

    /**
     * 显示定位弹框
     */
    public void initLocationDialog(final String locationCity) {
        try {
            final String message = "当前定位城市在" + locationCity + ",是否切换";
            // Skips the prompt while the shared alert dialog is already showing, so repeated
            // location fixes do not stack dialogs.
            if (!getSystemAlertDialogYL().get().isShowing()) {
                getSystemAlertDialogYL().showDialogNoClose(getString(R.string.app_tip), message, getString(R.string.btn_cancel), getString(R.string.sure), new SystemAlertCustomDialog.AlertDialogClick() {
                    public void onClick(Dialog dialog, View view, Object o, int flag) {
                        // Buttons are cancel then sure, and flag 1 is the confirm branch.
                        if (flag == 1) {
                            // 确定切换城市
                            String city = ElanDataInfo.getInstance(getActivity()).getCity();
                            String cityId = DbDataControl.getInstance().getBeanByNameOrId(LocalDbTable.DB_TABLE_REGION, city, false);
                            String province = ElanDataInfo.getInstance(getActivity()).getProvince();
                            // The job city, id and province are overwritten only when a stored
                            // city exists. The region default is replaced in either case.
                            if (!StringUtil.isEmpty(city)) {
                                ElanDataInfo.getInstance(getActivity()).setJobCity(city);
                                ElanDataInfo.getInstance(getActivity()).setJobCityId(cityId);
                                ElanDataInfo.getInstance(getActivity()).setJobProvince(province);
                            }
                            // This lookup uses locationCity against the web region table, unlike
                            // the city lookups above, which use the plain region table.
                            putDefaultValue("regionid", DbDataControl.getInstance().getBeanByNameOrId(LocalDbTable.DB_TABLE_REGION_WEB, locationCity, false));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取求职意向
     */
    private void initPersonResumeState() {
        // The progress dialog is dismissed only in the request callback.
        showDialog(getCustomProgressDialog());
        JSONObject obj = new JSONObject();
        try {
            obj.put("personId", MyApplication.getInstance().getPersonId());
            // The reply map is handed straight to handleCheckJobResult after the dialog is
            // dismissed.
            RxHttpTools.getHomeObjectiveState(getActivity(), obj, new IRxResultListener() {
                @Override
                public void rxHttpResult(HashMap<String, Object> data) {
                    dismissDialog(getCustomProgressDialog());
                    handleCheckJobResult(data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理结果
     */
    private void handleCheckJobResult(HashMap<String, Object> data) {
        // The reply is expected to carry a Boolean under "success"; when it is false nothing is
        // rebuilt and the existing tabs stay.
        boolean success = (boolean) data.get("success");
        if (success) {
            ObjectiveStateResponse mObjectiveStateResponse = (ObjectiveStateResponse) data.get("get_bean");
            ObjectiveState entity = mObjectiveStateResponse.getData();
            // The three intention fields are copied into the session's resume map with empty text
            // in place of empty values. A null entity leaves the map unchanged but still rebuilds
            // the tabs, as a single default tab.
            if (entity != null) {
                MyApplication.getInstance().getPersonSession().getResumeMap().put("job", StringUtil.isEmpty(entity.getJob()) ? "" : entity.getJob());
                MyApplication.getInstance().getPersonSession().getResumeMap().put("jobs", StringUtil.isEmpty(entity.getJobs()) ? "" : entity.getJobs());
                MyApplication.getInstance().getPersonSession().getResumeMap().put("job1", StringUtil.isEmpty(entity.getJob1()) ? "" : entity.getJob1());
            }
            mObjectiveStateResponse.getCode();
            ArrayList<NewCityBean> list = handleResumeTargetResult(entity);
            setFragmentData(list);
        }
    }

    /**
     * 数据处理
     */
    private ArrayList<NewCityBean> handleResumeTargetResult(ObjectiveState entity) {
        // Builds up to three tab titles in the order job, jobs, job1. For example, job "A", jobs
        // "" and job1 "B" give two beans, with titles "A" then "B".
        ArrayList<NewCityBean> item = new ArrayList<>();
        if (entity != null) {
            String job = entity.getJob();
            String jobs = entity.getJobs();
            String job1 = entity.getJob1();
            if (!StringUtil.isEmpty(job)) {
                // Only the second constructor argument carries data; setFragmentData reads it back
                // as the tab title through getProvinceName.
                item.add(new NewCityBean("", job));
            }
            if (!StringUtil.isEmpty(jobs)) {
                item.add(new NewCityBean("", jobs));
            }
            if (!StringUtil.isEmpty(job1)) {
                item.add(new NewCityBean("", job1));
            }
        }
        return item;
    }

    /**
     * 热门职位tab
     */
    private void setFragmentData(ArrayList<NewCityBean> list) {
        // Each rebuild starts on the first tab, because the old index may not exist in the new
        // list.
        currentIndex = 0;
        FragmentPagerItems fragmentItems = new FragmentPagerItems(getActivity());
        // With no intentions, one "热招职位" tab is built without a "yxzw" argument, so
        // setSearchCondition later sends an empty intention.
        if (list.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("get_map_params", getMapParam());
            bundle.putInt("param_position", 0);
            fragmentItems.add(
                    FragmentPagerItem.of("热招职位", JobFindJobChildFragment.class, bundle)
            );
        } else {
            // Each tab's bundle holds its title as "yxzw", the shared map param and its position.
            // setSearchCondition reads that title back to set the intention filter.
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle = new Bundle();
                String title = list.get(i).getProvinceName();
                bundle.putString("yxzw", title);
                bundle.putSerializable("get_map_params", getMapParam());
                bundle.putInt("param_position", i);
                fragmentItems.add(
                        FragmentPagerItem.of(title, JobFindJobChildFragment.class, bundle)
                );
            }
        }
        setViewPageSetting(mSmartTabLayout, fragmentItems, currentIndex);
    }

    private void setViewPageSetting(SmartTabLayout smartTabLayout, final FragmentPagerItems fragmentItems, int currentIndex) {
        // Item ids for this adapter start where the previous one stopped. For example, a first
        // build of 3 tabs uses ids 0 to 2 and moves the base to 3, and a following 2-tab build
        // uses 3 and 4, so no page is matched to a fragment from an earlier build.
        final long idBase = pageIdBase;
        pageIdBase += fragmentItems.size();
        FragmentPagerItemAdapter myAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), fragmentItems) {
            @Override
            public long getItemId(int position) {
                return idBase + position;
            }
        };
        mViewPager.setAdapter(myAdapter);
        // Keeps every tab's page alive, so switching tabs reuses an existing fragment.
        mViewPager.setOffscreenPageLimit(fragmentItems.size());
        // A selected tab records its position and reloads that page with the current conditions,
        // without the full reload flag.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                JobFindJobFragment.this.currentIndex = position;
                loadFragmentData(false);
            }
        });
        smartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Each tab is inflated from home_tab_text_item, and its title comes from the
                // matching FragmentPagerItem.
                View item_job_length_view = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_text_item, container, false);
                SizeTextView sizeTextView = (SizeTextView) item_job_length_view.findViewById(R.id.sizeTextView);
                sizeTextView.setText(fragmentItems.get(position).getTitle());
                return item_job_length_view;
            }
        });
        // onPageSelected does not fire for the page already selected, so the first tab is loaded
        // here. If the adapter has no page yet, getCurrentFragment returns null and nothing loads.
        if (currentIndex == 0) {
            loadFragmentData(false);
        }
        smartTabLayout.setViewPager(mViewPager);
        // Guards the selection, since an index past the last tab would not match any page.
        if (currentIndex < fragmentItems.size()) {
            mViewPager.setCurrentItem(currentIndex);
        }
    }

    private void loadFragmentData(boolean isAll) {
        // The conditions are pushed into the page before it loads, so the load uses the current
        // homeMap.
        ElanBaseFragment currentFragment = getCurrentFragment(currentIndex, mViewPager);
        if (null != currentFragment) {
            //添加条件
            setSearchCondition(currentFragment);
            currentFragment.loadFragmentData(isAll);
        }
    }

    /**
     * 得到当前ViewPager对应的fragment
     */
    public ElanBaseFragment getCurrentFragment(int position, ViewPager mViewPager) {
        // Returns null unless the adapter is a FragmentPagerItemAdapter and the page at that
        // position is an ElanBaseFragment, and callers skip the load on null.
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        if (pagerAdapter instanceof FragmentPagerItemAdapter) {
            FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) pagerAdapter;
            if (adapter.getPage(position) instanceof ElanBaseFragment) {
                return (ElanBaseFragment) adapter.getPage(position);
            }
        }
        return null;
    }

    private void setSearchCondition(ElanBaseFragment currentFragment) {
        Bundle bundle = currentFragment.getArguments();
        // Reads the tab title stored as "yxzw" when the tabs were built. The default tab has none,
        // which gives null.
        String job = bundle.getString("yxzw");
        String s = "";
        // A missing or empty title, or the literal "推荐职位", becomes an empty intention filter. Any
        // other title is used as the intention text.
        if (!StringUtil.isEmpty(job) && !"推荐职位".equals(job)) {
            s = job;
        }
        // Written into the shared map, so the last selected tab's intention stays in homeMap until
        // another tab is loaded.
        getHomeMap().put("yxzw", s);
        // Only JobFindJobChildFragment pages receive the map; another ElanBaseFragment page still
        // loads, but without the new conditions.
        if (currentFragment instanceof JobFindJobChildFragment) {
            JobFindJobChildFragment nativePositionFragment = (JobFindJobChildFragment) currentFragment;
            nativePositionFragment.setSearchCondition(getHomeMap());
        }
    }

    /**
     * Recreates the map when it is null, so callers always get a usable map.
     */
    public HashMap<String, String> getHomeMap() {
        if (homeMap == null) homeMap = new HashMap<>();
        return this.homeMap;
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that ClickUtils flags as too quick, so a double tap does not open a screen
        // twice.
        if (ClickUtils.isFastClick())
            return;
        swithView(v.getId());
    }

    private void swithView(int id) {
        switch (id) {
            case R.id.tv_filter:
                initIntentRequireJob();
                break;
            case R.id.tv_areaChoose:
                // The area picker gets the current regionid as a one-element list; it can hold
                // null if no regionid was ever put.
                ArrayList<String> mChooseIDList = new ArrayList<String>();
                mChooseIDList.add(getHomeMap().get("regionid"));
                Intent mIntent = new Intent(getActivity(), AreaChooseGridViewActivity.class);
                mIntent.putExtra("flag", 1);
                mIntent.putExtra("get_list", mChooseIDList);
                // Request code 1004 routes the picker's answer to setAreaData in onActivityResult.
                startActivityForResult(mIntent, 1004);
                break;
            case R.id.iv_add:
                // Opens the job-intention editor only after the login check passes, with
                // LoginType_Back and code 11.
                if (StringUtil.isLogin(getActivity(), LoginType.LoginType_Back, 11)) {
                    ARouter.getInstance().build("/resume/job_intention").navigation(getActivity());
                }
                break;
        }
    }

    /**
     * 去附近职位
     */
    private void jumpToZw() {
        // Broadcasts CMD_PROJECT_PUBLIC with type 10070 before routing to the nearby-jobs page.
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 10070, null));
        Bundle bundle = new Bundle();
        // The page receives "1000" as a String under param_key.
        bundle.putSerializable("param_key", String.valueOf(1000));
        ARouter.getInstance().build("/job/near").
                with(bundle).navigation(getContext());
        EventUtil.onEventType(getContext(), "V23Accessoryposition", "附近职位");
    }


    /**
     * 选择职位
     */
    private void initIntentRequireJob() {
        Intent mIntent = new Intent(getActivity(), RequireJobActivity.class);
        Bundle bundle = new Bundle();
        // The filter screen receives the shared map param, and request code 1007 brings its answer
        // back here.
        bundle.putSerializable("Map", getMapParam());
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, 1007);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the permission settings screen re-checks the location group under request
        // code 103.
        if (requestCode == EasyPermissions.requestCodePermission) {
            boolean checkGps = getPermissionApply().hasPermissions(103, ManifestPermission.getGroupLOCATION());
            if (checkGps) {
                // With location allowed and GPS on, the storage and location check runs again.
                // With GPS off, a dialog offers the GPS settings (flag 1), and any other choice
                // re-checks at once.
                if (GpsLocationReceiver.sharedInstance().isOpenGPS(getActivity())) {
                    checkPermissionLocation();
                } else {
                    getSystemAlertDialogYL().showDialog(com.yl.request.R.string.tip_tips, R.string.permission_request_gps, R.string.cancel, R.string.sure, new SystemAlertCustomDialog.AlertDialogClick() {
                        public void onClick(Dialog dialog, View view, Object obj, int flag) {
                            if (flag == 1) {
                                GpsLocationReceiver.sharedInstance().jumpToSettingGps(getActivity());
                            } else {
                                checkPermissionLocation();
                            }
                        }
                    });
                }
            }
        } else if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            setAreaData(data);
        } else if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            //筛选条件
            HashMap<String, String> mResultMap = (HashMap<String, String>) data.getSerializableExtra("Map");
            // The filter result replaces the whole map param, copies the known filter keys into
            // homeMap, and refreshes the filter label from homeNeedNum, with "0" as the fallback
            // passed to formatString.
            if (mResultMap != null) {
                getMapParam().clear();
                getMapParam().putAll(mResultMap);
                handleMore(mResultMap);
                setFilterUi(StringUtil.formatString(mResultMap.get("homeNeedNum"), "0"));
            }
        }
    }

    private void setAreaData(Intent data) {
        ArrayList<String> value = data.getStringArrayListExtra("Value");
        String name = data.getStringExtra("Name");
        // "不限" shows the label "工作城市". Other names are passed through setRealName before display.
        if (name.equals("不限")) {
            name = "工作城市";
        } else {
            name = StringUtil.setRealName(name);
        }
        // The region changes only when the picker returns at least one id, and only the first one
        // is used. The label is updated and the page reloaded either way.
        if (value != null && !value.isEmpty()) {
            String regionid = StringUtil.formatString(value.get(0), "0");
            getHomeMap().put("regionid", regionid);
            getHomeMap().put("regionname", name);
        }
        tvAreaChoose.setText(name);
        // Marks the search as coming from this home page before the full reload.
        getHomeMap().put("get_is_From_Type", "fromJobHome");
        loadFragmentData(true);
    }

    private void setFilterUi(String value) {
        try {
            // Text that is not a number is caught, and the label is left unchanged.
            int valueInt = Integer.parseInt(value);
            if (valueInt > 0) {
                String str = "筛选 · " + valueInt;
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(str);
                //inject the color to the texts
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(com.yl.request.R.color.red_f46));
                // For a count of 3 the text is "筛选 · 3", length 6. Characters 4 to 6, the space
                // before the number and the number, are colored red_f46.
                spanBuilder.setSpan(foregroundColorSpan, 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFilter.setText(spanBuilder);
            } else {
                tvFilter.setText("筛选");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理更多
     */
    private void handleMore(HashMap<String, String> resultMap) {
        // Only these six keys are copied, and each only when present, so a key missing from the
        // result keeps its earlier value in homeMap.
        if (resultMap.containsKey("salary")) {
            getHomeMap().put("salary", resultMap.get("salary"));
        }
        if (resultMap.containsKey("gznum")) {
            getHomeMap().put("gznum", resultMap.get("gznum"));
        }
        if (resultMap.containsKey("eduId")) {
            getHomeMap().put("eduId", resultMap.get("eduId"));
        }
        if (resultMap.containsKey("itime_num")) {
            getHomeMap().put("itime_num", resultMap.get("itime_num"));
        }
        if (resultMap.containsKey("jobtypes")) {
            getHomeMap().put("jobtypes", resultMap.get("jobtypes"));
        }
        if (resultMap.containsKey("rctypes")) {
            getHomeMap().put("rctypes", resultMap.get("rctypes"));
        }
        // Every filter change ends with a full reload of the selected page.
        getHomeMap().put("get_is_From_Type", "fromJobHome");
        loadFragmentData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared location receiver that initGpsLocationReceiver readied for this
        // activity.
        GpsLocationReceiver.sharedInstance().unReady(getActivity());
    }

}
