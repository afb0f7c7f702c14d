/*
 * A dialog with two tabs of report goods, listed and not listed, each one a ReportGoodsFragment,
 * plus a checkbox that switches buying on or off for the live room. When the view is created, it
 * restores the arguments, prepares the window, wires the checkbox, asks for the live info that
 * seeds the checkbox, and builds the pager. onStart then sizes the window as an end-aligned
 * half-width panel in landscape, or as a bottom sheet otherwise. Selecting a tab makes that page
 * reload. Toggling the checkbox sends the new flag and puts the box back if the call fails.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;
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
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.StringUtil;
import org.json.JSONObject;

public class ReportGoodsListDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Used for requests, page creation and the dp conversion. It falls back to getContext() when
     * it is unset.
     */
    private Context context;
    private ImageView ivClose;
    private AppCompatCheckBox checkBox;
    SmartTabLayout smartTabLayout;
    MyViewPager viewPager;
    /**
     * The tab order fixes the use status: index 0 gets "1" and index 1 gets "2" in initFragment.
     */
    String[] tabTitles = new String[]{"上架", "未上架"};
    private String queryRole;  //查询角色 1直播方 2用户
    private String liveId;
    /**
     * Chooses the window shape in onStart.
     */
    private boolean landscape;

    /**
     * Arguments are kept as fields and in a Bundle, so they are restored on recreation. context is
     * reused for requests and for the dp conversion in onStart.
     */
    public static ReportGoodsListDialog newInstance(Context context, String queryRole, boolean landscape, String liveId) {
        ReportGoodsListDialog fragment = new ReportGoodsListDialog();
        Bundle args = new Bundle();
        args.putString("get_query_role", queryRole);
        args.putBoolean("landscape", landscape);
        args.putString("GET_LIVE_ID", liveId);
        fragment.setArguments(args);
        fragment.context = context;
        fragment.queryRole = queryRole;
        fragment.landscape = landscape;
        fragment.liveId = liveId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the dialog is recreated, newInstance does not run, so context and the fields are
        // rebuilt from getContext() and the saved arguments.
        if (context == null) {
            context = getContext();
        }
        if (getArguments() != null) {
            queryRole = getArguments().getString("get_query_role");
            landscape = getArguments().getBoolean("landscape");
            liveId = getArguments().getString("GET_LIVE_ID");
        }
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            // The title is removed here, before any content is set, because requestWindowFeature
            // must be called before that point.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }

        // Inflated without a parent; the window's size is set later in onStart.
        View view = inflater.inflate(R.layout.dialog_report_goods_list, null);

        ivClose = view.findViewById(R.id.iv_close);
        checkBox = view.findViewById(R.id.check_box);
        smartTabLayout = view.findViewById(R.id.smartTabLayout);
        viewPager = view.findViewById(R.id.viewPager);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Set before the live info arrives. The loaded state is applied with the listener
        // detached, so it sends nothing back through updateIsOpenBuy.
        checkBox.setOnCheckedChangeListener(this);

        // The request is asynchronous, so the checkbox keeps its layout state until the reply
        // arrives.
        getLiveInfo();

        initFragment();
        return view;
    }

    /**
     * 获取直播详情
     */
    private void getLiveInfo() {
        RxPlvTools.liveInfo(context, liveId, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> data) {
                setLiveInfoData(data);
            }
        });
    }

    /**
     * 设置直播间信息数据
     */
    private void setLiveInfoData(HashMap<String, Object> data) {
        // A failed reply, a null bean or null data leaves the checkbox unchanged.
        if ((Boolean) data.get("success")) {
            LiveInfoResponse response = (LiveInfoResponse) data.get("get_bean");
            if (!StringUtil.isEmptyObject(response)) {
                LiveCenterBean liveCenterBean = response.getData();
                if (!StringUtil.isEmptyObject(liveCenterBean)) {
                    // Only "1" checks the box; "0", null or any other value leaves it unchecked.
                    String isOpenActivity = liveCenterBean.getIsOpenActivity(); //是否开启购买 1开启
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked("1".equals(isOpenActivity));
                    checkBox.setOnCheckedChangeListener(this);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each guard returns early and leaves the window at its default size.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        //设置window背景
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        //设置dialog的位置与大小
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() == null) {
            return;
        }
        WindowManager wm = getActivity().getWindowManager();
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (landscape) {
            attributes.gravity = Gravity.END;
            // For example, a 2340x1080 landscape screen gives a 1170x1080 panel on the end edge.
            attributes.width = dm.widthPixels / 2;
            attributes.height = dm.heightPixels;
        } else {
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = dm.widthPixels;
            // Full width, with 120 dp of height left uncovered. For example, 2340 px of height at
            // a density of 3 gives 2340 - 360 = 1980 px.
            attributes.height = dm.heightPixels - PixelUtil.dip2px(context, 120);
        }
        window.setAttributes(attributes);
    }

    private void initFragment() {
        FragmentPagerItems pages = new FragmentPagerItems(context);
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("param_position", i);
            // Each page gets its position, use status, role and live id, and ReportGoodsFragment
            // reads the last three in initView.
            bundle.putString("get_use_status", i == 0 ? "1" : "2");
            bundle.putString("get_query_role", queryRole);
            bundle.putString("GET_LIVE_ID", liveId);
            pages.add(FragmentPagerItem.of(tabTitles[i], ReportGoodsFragment.class, bundle));
        }
        setViewPageSetting(smartTabLayout, viewPager, pages, 0);
    }

    private void setViewPageSetting(SmartTabLayout smartTabLayout, ViewPager viewPager, FragmentPagerItems pages, int curPager) {
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Every page is kept alive, so switching tabs does not rebuild the fragments, and the
        // reload comes from the page listener instead.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                // Reloads the page each time it is selected, on top of the load each fragment
                // starts itself in initAdapter.
                loadFragmentData(position);
            }
        });
        smartTabLayout.setViewPager(viewPager);
        // With two pages and 0 passed, the start page is always set.
        if (curPager < pages.size()) {
            viewPager.setCurrentItem(curPager);
        }
    }

    /**
     * 加载选中页的数据
     */
    private void loadFragmentData(int selectIndex) {
        ElanBaseFragment elanBaseFragment = getCurrentFragment(selectIndex, viewPager);
        if (elanBaseFragment != null) {
            elanBaseFragment.loadFragmentData("");
        }
    }

    /**
     * Returns null unless the adapter is a FragmentPagerItemAdapter and the page is an
     * ElanBaseFragment. Callers skip the reload on null.
     */
    public ElanBaseFragment getCurrentFragment(final int position, ViewPager viewPager) {
        ElanBaseFragment elanBaseFragment = null;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof FragmentPagerItemAdapter) {
            FragmentPagerItemAdapter pagerItemAdapter = (FragmentPagerItemAdapter) adapter;
            Object object = pagerItemAdapter.getPage(position);
            if (object instanceof ElanBaseFragment) {
                elanBaseFragment = (ElanBaseFragment) pagerItemAdapter.getPage(position);
            }
        }
        return elanBaseFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked sends "1" and unchecked sends "0".
        if (isChecked) {
            updateIsOpenBuy("1");
        } else {
            updateIsOpenBuy("0");
        }
    }

    /**
     * 是否开启购买
     *
     * @param isOpen 是否开启购买 1开启 0关闭
     */
    private void updateIsOpenBuy(String isOpen) {
        JSONObject jsonParams = JsonPlvRequestParam.updateIsOpenBuy(liveId, isOpen);
        RxPlvTools.updateIsOpenBuy(context, jsonParams, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> data) {
                // A null reply, or any success value other than Boolean TRUE, counts as a failure.
                if (data == null || !Boolean.TRUE.equals(data.get("success"))) {
                    checkBox.setOnCheckedChangeListener(null);
                    // Sets the opposite of what was sent: a failed "1" unchecks the box and a
                    // failed "0" checks it. The listener is detached so that this revert does not
                    // send another request.
                    checkBox.setChecked(!"1".equals(isOpen));
                    checkBox.setOnCheckedChangeListener(ReportGoodsListDialog.this);
                }
            }
        });
    }
}
