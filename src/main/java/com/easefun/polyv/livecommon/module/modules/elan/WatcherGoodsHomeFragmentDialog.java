/*
 * Shows a dialog with two swipeable tabs, a job page and a goods page, each given the viewer role
 * and live id. newInstance stores the values in fields and in the arguments, and onCreate reads
 * them back and sets a fullscreen theme. onCreateDialog then builds the custom dialog and
 * registers this class as its dismiss listener. onCreateView inflates the layout, wires the close
 * button and builds the pager, and onStart sizes the window. In landscape the window docks to the
 * right half of the screen; in portrait it is a bottom sheet. Changing tabs loads the selected
 * page's data, and both a tab change and a dismissal hide the job page's input box.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.widget.PlvLiveCustomDialog;
import com.elririo.ask.componentservice.base.ElanBaseFragment;
import com.job1001.framework.ui.tablayout.SmartTabLayout;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItem;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItemAdapter;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItems;
import com.job1001.framework.ui.widget.MyViewPager;

import com.quaranor.util.PixelUtil;

/**
 * 观众端-职位与商品列表弹窗
 */
public class WatcherGoodsHomeFragmentDialog extends DialogFragment implements PlvLiveCustomDialog.OnPlvLiveDialogDismissListener{
    /**
     * Overwritten in onCreate with requireContext(), so a recreated instance, which never went
     * through newInstance, still has a usable context for the pager items and dp conversion.
     */
    private Context context;
    private ImageView ivClose;
    private boolean landscape;
    private String queryRole;
    private String liveId;
    /**
     * Created in onCreateDialog, which the framework calls before onCreateView, so the window
     * tweaks and the close button there act on this same dialog.
     */
    private PlvLiveCustomDialog dialog;

    SmartTabLayout smartTabLayout;
    MyViewPager viewPager;


    /**
     * Starting tab handed to setViewPageSetting; onPageSelected keeps it equal to the tab the user
     * last selected.
     */
    int currentPosition=0;
    /**
     * Paired by index with fragments below; initFragment reads indexes 0 and 1 of both arrays.
     */
    String[] tabTitles = {"职位", "商品"};

    /**
     * Index 0 must stay the job page, because hideJobInputEditText always looks up page 0 to find
     * the input box.
     */
    Class[] fragments = {PlvLiveJobHomeFragment.class, PlvLiveWatcherReportGoodsHomeFragment.class};

    /**
     * The values are also kept in an arguments Bundle so a recreated instance can restore them;
     * instances should only be built through this method.
     */
    public static WatcherGoodsHomeFragmentDialog newInstance(Context context,String get_query_role, boolean landscape,String liveId) {
        // The fields make the values usable at once, and the arguments Bundle lets onCreate
        // restore them after the system recreates the fragment.
        WatcherGoodsHomeFragmentDialog f = new WatcherGoodsHomeFragmentDialog();
        f.context = context;
        f.queryRole = get_query_role;
        f.landscape = landscape;
        f.liveId = liveId;
        Bundle args = new Bundle();
        args.putString("get_query_role", get_query_role);
        args.putBoolean("landscape", landscape);
        args.putString("GET_LIVE_ID", liveId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are re-read here because a recreated instance comes from the no-arg
        // constructor with every field empty.
        context = requireContext();
        Bundle args = getArguments();
        if (args != null) {
            queryRole = args.getString("get_query_role");
            landscape = args.getBoolean("landscape");
            liveId = args.getString("GET_LIVE_ID");
        }
        //只有在onCreateDialog前执行setStyle才有效，在onStart中执行是无效的。
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme() returns the fullscreen style set in onCreate, and registering this class as
        // the listener routes dismissal to onPlvLiveDialogDismissListener.
        dialog = new PlvLiveCustomDialog(requireContext(), getTheme());
        dialog.setOnPlvLiveDialogDismissListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //手动设置背景透明
        if (dialog != null) {
            if(dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
        }
        // Inflated with no parent, so the root's layout size is not applied; the real window size
        // is set later in onStart.
        View rootView = inflater.inflate(R.layout.dialog_fragment_goods_home, null);
        LinearLayout llRoot = rootView.findViewById(R.id.ll_container);
        // Left-rounded corners suit the landscape panel docked on the right edge, and top-rounded
        // corners suit the portrait bottom sheet.
        llRoot.setBackgroundResource(this.landscape == true ? R.drawable.shape_rec_radius_16_left_white : R.drawable.shape_rec_radius_16_top_white);
        ivClose = rootView.findViewById(R.id.iv_close);

        smartTabLayout = rootView.findViewById(R.id.smartTabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Must run after smartTabLayout and viewPager are found above, since initFragment hands
        // both to the pager setup.
        initFragment();
        return rootView;
    }

    /**
     * 设置样式(对话框的宽高)
     */
    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                DisplayMetrics dm = new DisplayMetrics();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    WindowManager windowManager = activity.getWindowManager();
                    if (windowManager != null) {
                        windowManager.getDefaultDisplay().getMetrics(dm);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // Example: a 2400×1080 landscape screen gives a 1200×1080 panel on the
                        // right; a 1080×2400 portrait screen at density 3 gives
                        // 1080×(2400−360)=1080×2040 at the bottom.
                        if(landscape) {
                            lp.gravity = Gravity.END;
                            lp.width = dm.widthPixels / 2;
                            lp.height = dm.heightPixels;
                        } else {
                            lp.gravity = Gravity.BOTTOM;
                            lp.width = dm.widthPixels;
                            lp.height = dm.heightPixels - PixelUtil.dip2px(context, 120);
                        }
                        window.setAttributes(lp);
                    }
                }
            }
        }
    }

    private void initFragment() {
        FragmentPagerItems pages = new FragmentPagerItems(context);
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("param_position",i);
            // Page 0 (jobs) gets use status "1" and page 1 (goods) gets "2"; param_position
            // carries the tab index to each page.
            bundle.putString("get_use_status", i == 0 ? "1" : "2");
            bundle.putString("get_query_role", queryRole);
            bundle.putString("GET_LIVE_ID", liveId);
            FragmentPagerItem adoptFragmentPagerItem = FragmentPagerItem.of(tabTitles[i], fragments[i], bundle);
            pages.add(adoptFragmentPagerItem);
        }

        setViewPageSetting(smartTabLayout, viewPager, pages, currentPosition);
    }

    /**
     * 设置分页内容
     *
     * @param smartTabLayout
     * @param viewPager
     * @param pages
     */
    private void setViewPageSetting(SmartTabLayout smartTabLayout, final ViewPager viewPager, FragmentPagerItems pages, int page) {
        // The child fragment manager ties the pages to this dialog's lifecycle rather than the
        // host activity's.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        viewPager.setAdapter(adapter);

        // The limit equals the page count (2), so neither page is destroyed while the dialog is
        // open, and getCurrentFragment can reach either one.
        viewPager.setOffscreenPageLimit(pages.size());

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The order is fixed: the newly selected page loads its data first, then the
                // position is recorded, then the job input is hidden.
                loadFragmentData(index);
                currentPosition = index;
                hideJobInputEditText();
            }
        });
        smartTabLayout.setViewPager(viewPager);
        // Guards against a starting index beyond the page count; with the default of 0 it always
        // passes.
        if (page < pages.size()) {
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * 加载Fragment里面的内容
     *
     * @param position
     */
    private void loadFragmentData(int position) {
        // Yields nothing if the page is not an ElanBaseFragment, in which case no load is
        // triggered.
        ElanBaseFragment mCurFragment = getCurrentFragment(position, viewPager);
        if (mCurFragment != null) {
            mCurFragment.loadFragmentData("");
        }
    }

    /**
     * 获取当前Fragment
     *
     * @param position
     * @param vp
     * @return
     */
    public ElanBaseFragment getCurrentFragment(int position, ViewPager vp) {
        ElanBaseFragment fragment = null;
        PagerAdapter pagerAdapter = vp.getAdapter();
        // Returns null unless the adapter is a FragmentPagerItemAdapter and the page at that
        // position is an ElanBaseFragment.
        if (pagerAdapter instanceof FragmentPagerItemAdapter) {
            FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) pagerAdapter;
            if (adapter.getPage(position) instanceof ElanBaseFragment)
                fragment = (ElanBaseFragment) adapter.getPage(position);
        }
        return fragment;
    }

    @Override
    public void onPlvLiveDialogDismissListener(PlvLiveCustomDialog plvLiveCustomDialog) {
        // Closing the dialog by any route that reaches this listener also hides the job page's
        // input box.
        hideJobInputEditText();
    }

    /**
     * 隐藏职位页面输入框
     */
    private void hideJobInputEditText() {
        // Always looks up page 0, the job page, whichever tab is showing, so its input box is
        // hidden even when the goods tab is selected.
        ElanBaseFragment curFragment =  getCurrentFragment(0, viewPager);
        if(curFragment instanceof PlvLiveJobHomeFragment) {
            ((PlvLiveJobHomeFragment) curFragment).hideInputEditText();
        }
    }
}
