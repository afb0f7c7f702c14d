/*
 * Shows a goods list in a dialog that hosts a single ReportGoodsFragment in a container view.
 * newInstance stores the role, orientation and live id in fields and in the arguments.
 * onCreateView reads the arguments back, sets up the dialog window, wires the close button and
 * adds the list fragment. onStart sizes the window: the right half of the screen in landscape, or
 * a full-width bottom sheet 120dp shorter than the screen in portrait. After recreation, the child
 * fragment already in the container is reused instead of adding a second one.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.easefun.polyv.livecommon.R;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;

import org.belveto.framework.controller.nohttp.Logger;
import com.quaranor.util.PixelUtil;

public class WatcherReportGoodsListDialog extends DialogFragment implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private ImageView ivClose;
    private boolean landscape;
    private String queryRole;
    private String liveId;
    /**
     * Points either to the fragment added by initFragment or to the one the child fragment manager
     * restored into the container.
     */
    ReportGoodsFragment reportGoodsFragment;

    /**
     * The values are kept in an arguments Bundle as well as in fields, so instances should only
     * be built through this method.
     */
    public static WatcherReportGoodsListDialog newInstance(Context context,String get_query_role, boolean landscape,String liveId) {
        WatcherReportGoodsListDialog f = new WatcherReportGoodsListDialog();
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, before initFragment uses queryRole and liveId, because a
        // recreated instance has every field empty.
        Bundle args = getArguments();
        if (args != null) {
            queryRole = args.getString("get_query_role");
            landscape = args.getBoolean("landscape");
            liveId = args.getString("GET_LIVE_ID");
        }
        //手动设置背景透明
        if (getDialog() != null) {
            if(getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        View rootView = inflater.inflate(R.layout.watcher_dialog_report_goods_list, null);
        LinearLayout llRoot = rootView.findViewById(R.id.ll_root);
        Logger.e("rootView=" + rootView + "-------llRoot=" + llRoot);
        ivClose = rootView.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must follow inflation, because the fragment is added into the container view of the
        // layout returned below.
        initFragment();
        return rootView;
    }

    /**
     * 设置样式(对话框的宽高)
     */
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
                        // Example: a 2400×1080 landscape screen gives a 1200×1080 panel on the
                        // right; a 1080×2400 portrait screen at density 3 gives 1080×2040 at the
                        // bottom.
                        if(landscape) {
                            lp.gravity = Gravity.END;
                            lp.width = dm.widthPixels / 2;
                            lp.height = dm.heightPixels;
                        } else {
                            lp.gravity = Gravity.BOTTOM;
                            lp.width = dm.widthPixels;
                            // The dp conversion uses the activity, which is checked non-null
                            // above, rather than the context field that only newInstance sets.
                            lp.height = dm.heightPixels - PixelUtil.dip2px(activity, 120);
                        }
                        window.setAttributes(lp);
                    }
                }
            }
        }
    }

    private void initFragment() {
        // After recreation, the child fragment manager restores the earlier list fragment into the
        // container, so it is reused here instead of stacking a second copy on top.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof ReportGoodsFragment) {
            reportGoodsFragment = (ReportGoodsFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }
        reportGoodsFragment = new ReportGoodsFragment();
        Bundle bundle = new Bundle();
        // The list always opens with use status "1", plus the role and live id from the arguments.
        bundle.putString("get_use_status", "1");
        bundle.putString("get_query_role", queryRole);
        bundle.putString("GET_LIVE_ID", liveId);
        reportGoodsFragment.setArguments(bundle);
        // commit() schedules the transaction, so the fragment is attached shortly after this
        // method returns rather than immediately.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, reportGoodsFragment).commit();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
