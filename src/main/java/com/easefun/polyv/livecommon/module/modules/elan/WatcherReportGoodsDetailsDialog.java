/*
 * Shows one product's details as a bottom sheet, with a header image, the name, description, price
 * and update text, and two tabs built from the same web page class. newInstance puts the ids in
 * the arguments, and onAttach restores them. onCreateView finds the views, sizes the header and
 * starts the detail request. On a successful reply, setData fills the views, keeps the product in
 * data and only then builds the tabs. The ScrollableLayout is told which tab's page is the active
 * scrollable container, once 500 ms after setup and again on each tab change. The buy button
 * places an order for the stored product; a successful order opens the pay screen, and a failed
 * one shows a toast.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.bean.ReportsGoodsBean;
import com.easefun.polyv.livecommon.module.modules.elan.bean.ReportsGoodsDetailsResponse;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.RxPlvTools;
import com.easefun.polyv.livecommon.module.modules.elan.param.JsonPlvRequestParam;
import com.elririo.ask.componentservice.base.ElanBaseFragment;
import com.job1001.framework.ui.tablayout.SmartTabLayout;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItem;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItemAdapter;
import com.job1001.framework.ui.tablayout.util.v4.FragmentPagerItems;
import com.job1001.framework.ui.tablayout.util.v4.FragmentStatePagerItemAdapter;
import com.job1001.framework.ui.widget.MyViewPager;
import com.job1001.framework.ui.widget.ScrollableHelper;
import com.job1001.framework.ui.widget.ScrollableLayout;

import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.nohttp.Logger;
import org.belveto.framework.controller.util.imp.DevicesUtils;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.SessionUtil;
import org.belveto.framework.util.StringUtil;
import com.quaranor.util.ToastHelper;
import org.belveto.framework.view.glidle.GlideUtil;
import org.json.JSONObject;

/**
 * 商品详情页
 */
public class WatcherReportGoodsDetailsDialog extends DialogFragment {
    /**
     * Replaced in onAttach with the context the fragment is attached to, so it is set even when
     * the instance did not come from newInstance.
     */
    private Context context;
    private ImageView ivHeader;
    private TextView tvTitle, tvName, tvDesc, tvPrice, tvUpdateVersion, tvTotalNum;

    SmartTabLayout smartTabLayout;
    MyViewPager viewPager;
    private ScrollableLayout mScrollLayout;
    private String mpaActivityId;
    private String liveId;
    /**
     * Set inside the condition in setData; it stays null until a reply with a non-empty body
     * arrives, and buyReportGoods returns early while it is empty.
     */
    private ReportsGoodsBean data;


    /**
     * Header image size in pixels, computed in initImages and reused as the Glide target size in
     * setData; both stay 0 if the device query does not return exactly two values.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Tab currently selected; loadFragmentData reads it to pick the page.
     */
    private int currentIndex = 0;

    /**
     * Both tabs use GoodsDetailsWebViewFragment with the same two texts, so param_position is the
     * only value that differs between them.
     */
    String[] tabTitles = {"详情", "目录"};

    /**
     * The ids are kept in an arguments Bundle so they survive recreation, so instances should only
     * be built through this method.
     */
    public static WatcherReportGoodsDetailsDialog newInstance(Context context, String mpaActivityId, String liveId) {
        WatcherReportGoodsDetailsDialog f = new WatcherReportGoodsDetailsDialog();
        f.context = context;
        f.mpaActivityId = mpaActivityId;
        f.liveId = liveId;
        Bundle args = new Bundle();
        args.putString("mpaActivityId", mpaActivityId);
        args.putString("liveId", liveId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mpaActivityId and liveId are restored before
        // initData sends the request.
        this.context = context;
        Bundle args = getArguments();
        if (args != null) {
            mpaActivityId = args.getString("mpaActivityId");
            liveId = args.getString("liveId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //手动设置背景透明
        if (getDialog() != null) {
            if(getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        View rootView = inflater.inflate(R.layout.dialog_watcher_report_goods_details, null);
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        mScrollLayout = rootView.findViewById(R.id.scrollableLayout);
        ivHeader = rootView.findViewById(R.id.iv_header);
        tvName = rootView.findViewById(R.id.tv_name);
        tvDesc = rootView.findViewById(R.id.tv_desc);
        tvPrice = rootView.findViewById(R.id.tv_price);
        tvUpdateVersion = rootView.findViewById(R.id.tv_updateVersion);

        smartTabLayout = rootView.findViewById(R.id.smartTabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);

        tvTotalNum = rootView.findViewById(R.id.tv_totalNum);
        TextView tvSure = rootView.findViewById(R.id.tv_sure);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when the button is clicked, not when the listener is made, so it
                // uses whatever the latest successful fetch stored.
                buyReportGoods(data);
            }
        });
        // initImages must run before initData so that mWidth and mHeight are set before setData
        // passes them to Glide.
        initImages();
        initData();
        return rootView;
    }

    private void initImages() {
        int[] whs = DevicesUtils.getDeviceWidthAndHeight(context);
        if(whs.length == 2) {
            mWidth = whs[0];
            // Keeps the header at a 375:200 ratio; for example, width 1080 gives 1080*200/375 =
            // 576. The multiplication comes first so integer division does not lose the ratio.
            mHeight = mWidth * 200 / 375;
        }
        ViewGroup.LayoutParams lp = ivHeader.getLayoutParams();
        lp.width = mWidth;
        lp.height = mHeight;
        ivHeader.setLayoutParams(lp);
    }

    private void initData() {
        mScrollLayout.setOffsetY(PixelUtil.dip2px(context, 0));
        // The request is built from the activity id and the signed-in person's id taken from the
        // session.
        JSONObject param = JsonPlvRequestParam.appOneActivity(mpaActivityId, SessionUtil.getInstance().getPersonSession().getPersonId());
        RxPlvTools.appOneActivity(context, param, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> hashMap) {
                // The reply's "success" value is unboxed to a boolean; if it is false, the view
                // keeps its empty placeholders and the pager stays without pages.
                if ((boolean) hashMap.get("success")) {
                    setData(hashMap);
                }
            }
        });
    }

    private void setData(HashMap<String, Object> map) {
        ReportsGoodsDetailsResponse goodsBean = (ReportsGoodsDetailsResponse) map.get("get_bean");
        // When the response is present, data is assigned even if it then proves empty and the
        // method returns; if the response itself is empty, data keeps its previous value.
        if (StringUtil.isEmptyObject(goodsBean) || StringUtil.isEmptyObject(data = goodsBean.getData()))
            return;
        // Both texts get an empty default and are stored in every page's arguments.
        String details = StringUtil.formatString(data.getActivityTextContent(), "");
        String directory = StringUtil.formatString(data.getInfoTextContent(), "");
        GlideUtil.sharedInstance().displayNormal(context, ivHeader, data.getShareUrl(), mWidth, mHeight);

        tvTitle.setText(StringUtil.formatString(data.getActivityName(), ""));
        tvName.setText(StringUtil.formatString(data.getActivityName(), ""));
        tvDesc.setText(StringUtil.formatString(data.getActivityDesc(), ""));
        // The same price fills the header price and the total next to the buy button, each
        // prefixed with a yuan sign.
        tvPrice.setText("¥ " + data.getActivityPrice());
        tvUpdateVersion.setText(StringUtil.formatString(data.getActivityTimeUpdate(), ""));
        tvTotalNum.setText("¥ " + data.getActivityPrice());

        // The tabs are built only after the data arrives, so until then the pager has no adapter.
        initFragment(details, directory);
    }

    private void initFragment(String details, String directory) {
        // Restarts at the first tab whenever the pages are rebuilt.
        currentIndex = 0;
        FragmentPagerItems pages = new FragmentPagerItems(context);
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("details", details);
            bundle.putString("directory", directory);
            bundle.putInt("param_position",i);
            FragmentPagerItem adoptFragmentPagerItem = FragmentPagerItem.of(tabTitles[i], GoodsDetailsWebViewFragment.class, bundle);
            pages.add(adoptFragmentPagerItem);
        }

        setViewPageSetting(smartTabLayout, viewPager, pages, currentIndex);
    }

    /**
     * 设置分页内容
     *
     * @param smartTabLayout
     * @param viewPager
     * @param pages
     */
    private void setViewPageSetting(SmartTabLayout smartTabLayout, final ViewPager viewPager, FragmentPagerItems pages, int page) {
        // The child fragment manager ties the two web pages to this dialog's lifecycle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        Logger.e("rootView-getChildFragmentManager()2=" + getChildFragmentManager());
        Logger.e("rootView-getParentFragment().getChildFragmentManager()2=" + getParentFragment().getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Keeps both pages alive so either one can be handed to the scroll helper without being
        // recreated.
        viewPager.setOffscreenPageLimit(pages.size());

        smartTabLayout.setViewPager(viewPager);
        // Registered on the tab layout, which forwards page changes from the pager it was just
        // given.
        smartTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                currentIndex = index;
                // The selected page loads its content with the flag false, and then becomes the
                // container that the header scroll hands off to.
                loadFragmentData(false);
                setCurrentScrollableView(index, viewPager);
            }
        });
        if (page < pages.size()) {
            viewPager.setCurrentItem(page);
        }
        // Runs after a delay so the first page is likely created by then; if it is still missing,
        // setCurrentScrollableView simply does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCurrentScrollableView(0, viewPager);

            }
        }, 500);
    }

    /**
     * 加载Fragment里面的内容
     *
     * @param isLife
     */
    private void loadFragmentData(boolean isLife) {
        // Finds the page through the ScrollableContainer lookup, then casts it to ElanBaseFragment
        // to trigger loading.
        ElanBaseFragment mCurFragment = (ElanBaseFragment) getCurrentFragment(currentIndex, viewPager);
        if (mCurFragment != null) {
            mCurFragment.loadFragmentData(isLife);
        }
    }

    private void setCurrentScrollableView(int position, ViewPager vp) {
        // Skips the hand-off when there is no pager or no matching page, leaving the previous
        // scroll container in place.
        if (vp == null) return;
        ScrollableHelper.ScrollableContainer scrollableView = getCurrentFragment(position, vp);
        if (mScrollLayout != null && scrollableView != null) {
            // From here on, the ScrollableLayout passes scrolling to this page once the header is
            // collapsed.
            mScrollLayout.getHelper().setCurrentScrollableContainer(scrollableView);
        }
    }

    /**
     * 获取当前Fragment
     *
     * @param position
     * @param vp
     * @return
     */
    public ScrollableHelper.ScrollableContainer getCurrentFragment(int position, ViewPager vp) {
        // Yields null unless the pager's adapter is a FragmentPagerItemAdapter whose page at
        // this position implements ScrollableContainer.
        ScrollableHelper.ScrollableContainer fragment = null;
        PagerAdapter pagerAdapter = vp.getAdapter();
        // Only a page that implements ScrollableContainer is returned; anything else gives null.
        if (pagerAdapter instanceof FragmentPagerItemAdapter) {
            FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) pagerAdapter;
            if (adapter.getPage(position) instanceof ScrollableHelper.ScrollableContainer) {
                fragment = (ScrollableHelper.ScrollableContainer) adapter.getPage(position);
            }
        }
        return fragment;
    }

    /**
     * 购买商品
     *
     * @param data
     */
    private void buyReportGoods(ReportsGoodsBean data) {
        if (StringUtil.isEmptyObject(data))
            return;
        // The activity id is sent as the region id, together with the name, price, the fixed tag
        // "C_JOBREPORT" and the live id.
        String regionId = data.getMpaActivityId();
        String pay_money = data.getActivityPrice();
        JSONObject param = JsonPlvRequestParam.makeOrderReportGoods(data.getActivityName(), pay_money, regionId, "C_JOBREPORT", liveId);
        RxPlvTools.makeOrder(getActivity(), param, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> hashMap) {
                handleMakeOrder(hashMap);
            }
        });
    }

    /**
     * 处理下单结果
     *
     * @param hashMap
     */
    private void handleMakeOrder(HashMap<String, Object> hashMap) {
        // A successful reply must carry code, body, subject and payfree, which are copied into the
        // pay screen's bundle keys.
        if ((boolean) hashMap.get("success")) {
            String out_trade_no = hashMap.get("code").toString();
            String orderContent = hashMap.get("body").toString();
            String orderTitle = hashMap.get("subject").toString();
            String pay_money = hashMap.get("payfree").toString();
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_type", 1002);
            bundle.putSerializable("pay_out_trade_no", out_trade_no);
            bundle.putSerializable("pay_subject", orderTitle);
            bundle.putSerializable("pay_body", orderContent);
            bundle.putSerializable("pay_sum_price", pay_money);
            // Opens the pay route from the host activity with request code 1000, so the payment
            // result goes to that activity's onActivityResult, not to this dialog.
            ARouter.getInstance().build("/pay/choice").with(bundle).navigation(getActivity(), 1000);

        } else {
            // On failure, the server's status_desc is shown as a short toast.
            ToastHelper.showMsgShort(getActivity(),hashMap.get("status_desc").toString());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                DisplayMetrics dm = new DisplayMetrics();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    WindowManager windowManager = activity.getWindowManager();
                    if (windowManager != null) {
                        windowManager.getDefaultDisplay().getMetrics(dm);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // Unlike the list dialogs, there is no landscape case here; for example, a
                        // 1080×2400 screen at density 3 gives a 1080×2040 sheet.
                        lp.gravity = Gravity.BOTTOM;
                        lp.width = dm.widthPixels;
                        lp.height = dm.heightPixels - PixelUtil.dip2px(context, 120);
                        window.setAttributes(lp);
                    }
                }
            }
        }
    }
}
