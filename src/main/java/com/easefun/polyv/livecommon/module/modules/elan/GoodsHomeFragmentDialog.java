/*
 * A dialog fragment that pages between two tabs, a job list fragment and a goods list fragment,
 * under a tab strip. Each tab gets a bundle with its index, a use-status code, the query role, the
 * live id and the landscape flag. The window is a PlvLiveCustomDialog whose dismiss callback comes
 * back here to hide the job tab's input box, and dismiss() releases the soft keyboard from a
 * focused text view first. onStart sizes the window as a right-hand half-width panel in landscape
 * or as a bottom sheet in portrait. Selecting a tab asks that tab's fragment to load its data.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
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

import com.quaranor.util.AndroidUtils;
import com.quaranor.util.PixelUtil;

public class GoodsHomeFragmentDialog extends DialogFragment implements PlvLiveCustomDialog.OnPlvLiveDialogDismissListener {

    private Context context;

    private ImageView ivClose;
    SmartTabLayout smartTabLayout;
    MyViewPager viewPager;
    /**
     * tabTitles and fragments are parallel arrays: index i pairs a title with a fragment class.
     * initFragment loops over tabTitles.length, so both arrays must keep the same length and
     * order.
     */
    String[] tabTitles = new String[]{"职位", "商品"};
    Class[] fragments = new Class[]{PlvLiveJobHomeFragment.class, PlvLiveReportGoodsHomeFragment.class};
    private String queryRole;
    private boolean landscape;
    private String liveId;

    /**
     * The values go into fields that onCreateView, onStart and initFragment read later. queryRole,
     * liveId and the landscape flag are passed on to both tabs.
     */
    public static GoodsHomeFragmentDialog newInstance(Context conetxt, String query_role, boolean isLandscape, String liveId) {
        GoodsHomeFragmentDialog homeFragment = new GoodsHomeFragmentDialog();
        homeFragment.context = conetxt;
        homeFragment.queryRole = query_role;
        homeFragment.landscape = isLandscape;
        homeFragment.liveId = liveId;
        return homeFragment;
    }


    /**
     * 重写内部createDialog,实现自定义PlvLiveCustomDialog弹出
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Registering this fragment as the dismiss listener makes the custom dialog call
        // onPlvLiveDialogDismissListener, which hides the job tab's input, whenever it closes.
        PlvLiveCustomDialog dialog = new PlvLiveCustomDialog(requireContext(), getTheme());
        dialog.setOnPlvLiveDialogDismissListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            if (getDialog().getWindow() != null)
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // This runs before the view returned below is set as the dialog content, and Android
            // requires window features to be requested before that.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }

        // Inflating with a null parent drops the root's layout params. The dialog's real size is
        // set in onStart instead.
        View v = inflater.inflate(R.layout.dialog_fragment_goods_home, null);
        LinearLayout ll_container = v.findViewById(R.id.ll_container);
        // In landscape the panel sits on the right edge, so the shape with rounded left corners is
        // used. In portrait it sits at the bottom, so the top corners are rounded.
        ll_container.setBackgroundResource(landscape ? R.drawable.shape_rec_radius_16_left_white : R.drawable.shape_rec_radius_16_top_white);
        ivClose = v.findViewById(R.id.iv_close);
        smartTabLayout = v.findViewById(R.id.smartTabLayout);
        viewPager = v.findViewById(R.id.viewPager);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // initFragment uses smartTabLayout and viewPager, so it must run after the lookups above.
        initFragment();
        return v;
    }


    @Override
    public void dismiss() {
        //处理关闭时对软键盘的唤起
        if (getDialog() != null) {
            // Only a focused TextView, which includes EditText, has its window token used to drop
            // focus and the keyboard before the dialog closes.
            View v = getDialog().getCurrentFocus();
            if (v instanceof TextView) {
                AndroidUtils.editLoseFocus(v.getWindowToken());
            }
        }
        super.dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // The transparent window background lets the container's rounded corners show.
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                DisplayMetrics dm = new DisplayMetrics();
                if (getActivity() != null) {
                    WindowManager windowManager = getActivity().getWindowManager();
                    if (windowManager != null) {
                        //设置对话框的大小
                        windowManager.getDefaultDisplay().getMetrics(dm);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // Example: on a 2340x1080 landscape screen the panel is 1170 px wide, 1080
                        // px tall and placed at the end edge. On a 1080x2340 portrait screen at
                        // density 3 it is 1080 px wide and 2340 - 360 = 1980 px tall, placed at
                        // the bottom.
                        if (landscape) {
                            attributes.gravity = Gravity.END;
                            attributes.width = dm.widthPixels / 2;
                            attributes.height = dm.heightPixels;
                        } else {
                            attributes.gravity = Gravity.BOTTOM;
                            attributes.width = dm.widthPixels;
                            attributes.height = dm.heightPixels - PixelUtil.dip2px(requireContext(), 120);
                        }
                        window.setAttributes(attributes);
                    }
                }

            }
        }
    }

    private void initFragment() {
        Bundle bundle;
        FragmentPagerItems pages = new FragmentPagerItems(requireContext());
        // i = 0 builds the job tab with PlvLiveJobHomeFragment and use status "1". i = 1 builds
        // the goods tab with PlvLiveReportGoodsHomeFragment and use status "2".
        for (int i = 0; i < tabTitles.length; i++) {
            bundle = new Bundle();
            bundle.putInt("param_position", i);
            bundle.putString("get_use_status", i == 0 ? "1" : "2");
            bundle.putString("get_query_role", queryRole);
            bundle.putString("GET_LIVE_ID", liveId);
            bundle.putBoolean("GET_IS_LANDSCAPE", landscape);
            pages.add(FragmentPagerItem.of(tabTitles[i], fragments[i], bundle));
        }
        // The pager starts on the first tab, index 0.
        setViewPageSetting(smartTabLayout, viewPager, pages, 0);
    }

    /*设置viewpager*/
    private void setViewPageSetting(SmartTabLayout indicator, ViewPager viewPager, FragmentPagerItems pages, int viewPagerItem) {
        // 创建 FragmentPagerItemAdapter 适配器。
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        // Bind the ViewPager to the adapter.
        viewPager.setAdapter(adapter);
        // Setting the offscreen limit to the page count keeps every tab's fragment alive while
        // another tab is shown.
        viewPager.setOffscreenPageLimit(pages.size());
        // Each time a tab becomes selected, that tab's fragment is asked to load its data.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadFragmentData(position);
            }
        });
        // Bind the tabs to the ViewPager.
        indicator.setViewPager(viewPager);
        // The check keeps an out-of-range start index from being passed to the pager.
        if (viewPagerItem < pages.size())
            viewPager.setCurrentItem(viewPagerItem);
    }


    /*懒加载数据*/
    private void loadFragmentData(int pos) {
        // When no ElanBaseFragment is found for this position, nothing is loaded.
        ElanBaseFragment currentFragment = getCurrentFragment(pos, viewPager);
        if (currentFragment != null) {
            currentFragment.loadFragmentData("");
        }
    }

    /*获取对应位置Fragment*/
    public ElanBaseFragment getCurrentFragment(int pos, ViewPager viewPager) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof FragmentPagerItemAdapter) {
            // getPage can give null for a page that has not been created yet. instanceof is false
            // for null, so the method then returns null.
            if (((FragmentPagerItemAdapter) pagerAdapter).getPage(pos) instanceof ElanBaseFragment) {
                return (ElanBaseFragment) ((FragmentPagerItemAdapter) pagerAdapter).getPage(pos);
            }
        }
        return null;
    }

    @Override
    public void onPlvLiveDialogDismissListener(PlvLiveCustomDialog plvLiveCustomDialog) {
        hideJobInputEditText();
    }

    private void hideJobInputEditText() {
        // Index 0 is the job tab, so its input is hidden whichever tab is showing when the dialog
        // closes.
        ElanBaseFragment currentFragment = getCurrentFragment(0, viewPager);
        if (currentFragment instanceof PlvLiveJobHomeFragment) {
            ((PlvLiveJobHomeFragment) currentFragment).hideInputEditText();
        }
    }
}
