/*
 * Hosts the goods of one live room in two tabs, listed and unlisted, plus a check box that
 * switches the room's isOpenBuy flag on the server. initView reads the live id and role, attaches
 * the box listener, asks the server for the current state and builds the pager of
 * ReportGoodsFragment pages. The loaded state is written to the box without sending anything,
 * while a user toggle goes through updateIsOpenBuy and is undone if the server refuses it.
 * Switching tabs asks the newly shown page to load its data.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;
import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveInfoResponse;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.RxPlvTools;
import com.easefun.polyv.livecommon.module.modules.elan.param.JsonPlvRequestParam;
import com.elririo.ask.componentservice.base.ElanBaseFragment;
import com.job1001.framework.ui.tablayout.SmartTabLayout;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItem;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItemAdapter;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItems;
import com.job1001.framework.ui.tablayout.util.v4.FragmentStatePagerItemAdapter;
import com.job1001.framework.ui.widget.MyViewPager;

import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.util.StringUtil;

/**
 * 直播商品主页面（上架/未上架）
 */
public class PlvLiveReportGoodsHomeFragment extends ElanBaseFragment implements CompoundButton.OnCheckedChangeListener {

    private AppCompatCheckBox checkBox;
    private SmartTabLayout smartTabLayout;
    private MyViewPager viewPager;
    /**
     * The order fixes the pages: in initFragment, index 0 gets use status 1 and index 1 gets 2.
     */
    String[] tabTitles = {"上架", "未上架"};

    private String liveId;
    private boolean landscape;
    private String queryRole;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plv_live_report_goods_home;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        if (null != savedInstanceState && savedInstanceState.containsKey("GET_LIVE_ID")) {
            liveId = savedInstanceState.getString("GET_LIVE_ID");
            queryRole = savedInstanceState.getString("get_query_role");
        } else if (null != getArguments()) {
            liveId = getArguments().getString("GET_LIVE_ID");
            queryRole = getArguments().getString("get_query_role");
        }
        checkBox = contentView.findViewById(R.id.check_box);
        smartTabLayout = (SmartTabLayout) contentView.findViewById(R.id.smartTabLayout);
        viewPager = (MyViewPager) contentView.findViewById(R.id.viewPager);
        // The listener is attached before getLiveInfo. The loaded state is applied with the
        // listener detached, so it sends nothing back through updateIsOpenBuy.
        checkBox.setOnCheckedChangeListener(this);
        getLiveInfo();
        initFragment();
    }

    private void initFragment() {
        FragmentPagerItems pagerItems = new FragmentPagerItems(getActivity());
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle data = new Bundle();
            data.putInt("param_position", i);
            // Example: the second tab (i = 1) gets get_use_status 2 and param_position 1, with the
            // same role and live id as the first.
            data.putString("get_use_status", i == 0 ? "1" : "2");
            data.putString("get_query_role", queryRole);
            data.putString("GET_LIVE_ID", liveId);
            pagerItems.add(FragmentPagerItem.of(tabTitles[i], ReportGoodsFragment.class, data));
        }
        setViewPageSetting(smartTabLayout, viewPager, pagerItems, 0);
    }

    private void setViewPageSetting(SmartTabLayout smartTabLayout, ViewPager viewpager,
                                    FragmentPagerItems pagerItems, int startPage) {

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), pagerItems);
        viewpager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are tabs (2 here) keeps both pages alive, so
        // switching back does not rebuild them.
        int offsetPageLimit = pagerItems.size();
        viewpager.setOffscreenPageLimit(offsetPageLimit);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            //页面切换时，触发此函数，初始化第一次页面打开时不触发此函数
            @Override
            public void onPageSelected(int position) {
                loadFragmentData(position);
            }
        });
        smartTabLayout.setViewPager(viewpager);
        // A start page past the end is ignored and the adapter's default first page stays.
        if (startPage < pagerItems.size()) {
            viewpager.setCurrentItem(startPage);
        }
    }

    private void loadFragmentData(int position) {
        // A page that is not yet created or is not an ElanBaseFragment is skipped.
        ElanBaseFragment baseFragment = getCurrentFragment(position, viewPager);
        if (null != baseFragment) {
            baseFragment.loadFragmentData("");
        }
    }

    public ElanBaseFragment getCurrentFragment(int position, ViewPager viewpager) {
        PagerAdapter pagerAdapter = viewpager.getAdapter();
        // Only pages of a FragmentPagerItemAdapter (the one setViewPageSetting builds) are looked
        // up. Any other adapter, or a page that is not an ElanBaseFragment, yields null.
        if (pagerAdapter instanceof FragmentPagerItemAdapter) {
            FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) pagerAdapter;
            return adapter.getPage(position) instanceof ElanBaseFragment ?
                    (ElanBaseFragment) adapter.getPage(position) : null;
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This fires for user taps and for any setChecked while the listener is attached, which is
        // why setLiveInfoData and the revert in updateIsOpenBuy detach it first.
        if (isChecked) {
            updateIsOpenBuy("1");
        } else {
            updateIsOpenBuy("0");
        }
    }

    private void updateIsOpenBuy(String isOpenBuy) {
        // A failed update puts the box back, with the listener detached so nothing is sent.
        RxPlvTools.updateIsOpenBuy(getActivity(), JsonPlvRequestParam.updateIsOpenBuy(liveId, isOpenBuy), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> resultMap) {
                // Example: checking the box sends 1; if that fails, setChecked(false) restores the
                // unchecked box. A null map or a success that is not Boolean true counts as
                // failure.
                if (resultMap == null || !Boolean.TRUE.equals(resultMap.get("success"))) {
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(!"1".equals(isOpenBuy));
                    checkBox.setOnCheckedChangeListener(PlvLiveReportGoodsHomeFragment.this);
                }
            }
        });
    }

    private void getLiveInfo() {
        RxPlvTools.liveInfo(getActivity(), liveId, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> resultMap) {
                setLiveInfoData(resultMap);
            }
        });
    }

    private void setLiveInfoData(HashMap<String, Object> resultMap) {
        // Here success is unboxed directly, so the map must be non-null and hold a Boolean
        // success; a failed call leaves the box as it is.
        boolean isRight = (boolean) resultMap.get("success");
        if (isRight) {
            LiveInfoResponse response = (LiveInfoResponse) resultMap.get("get_bean");
            if (StringUtil.isEmptyObject(response)) {
                return;
            }
            LiveCenterBean liveInfo = response.getData();
            if (StringUtil.isEmptyObject(liveInfo)) {
                return;
            }
            // Only the value 1 checks the box; 0, null or any other value clears it.
            String isOpenActivity = liveInfo.getIsOpenActivity();//0是关 1是开
            checkBox.setOnCheckedChangeListener(null);
            // Anything the user toggled before this reply arrives is overwritten by the server
            // value.
            checkBox.setChecked("1".equals(isOpenActivity) ? true : false);
            checkBox.setOnCheckedChangeListener(this);
        }
    }
}
