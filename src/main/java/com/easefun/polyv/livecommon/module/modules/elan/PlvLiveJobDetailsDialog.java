/*
 * Shows one job's details in a dialog filled from the bean given to newInstance, with no dimming
 * behind the window. Empty bean values show as blank text, except education and experience, which
 * fall back to fixed "not required" defaults. The submit button appears only when the query role
 * is "2", and it hands the bean to PlvLiveJobManager for a resume check. The back icon closes the
 * dialog. onStart sizes the window as a half-width right panel in landscape or as a bottom sheet
 * in portrait.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.content.Context;
import android.graphics.Color;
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

import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.bean.PlvLiveJobListDetailsBean;
import com.easefun.polyv.livecommon.module.modules.elan.manager.PlvLiveJobManager;

import org.belveto.framework.util.DrawableUtils;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.StringUtil;

public class PlvLiveJobDetailsDialog extends DialogFragment {

    private Context context;
    private PlvLiveJobListDetailsBean bean;
    private String queryRole;
    private boolean landscape;
    private String liveId;

    /**
     * bean must be non-null, because onCreateView reads it without a check. context is also used
     * later for dp conversion and for the job manager.
     */
    public static PlvLiveJobDetailsDialog newInstance(Context conetxt, String query_role, boolean isLandscape, PlvLiveJobListDetailsBean jobListDetailsBean) {
        PlvLiveJobDetailsDialog homeFragment = new PlvLiveJobDetailsDialog();
        homeFragment.context = conetxt;
        homeFragment.queryRole = query_role;
        homeFragment.landscape = isLandscape;
        homeFragment.bean = jobListDetailsBean;
        return homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Clearing FLAG_DIM_BEHIND leaves whatever is behind the dialog at full
                // brightness.
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }

        View v = inflater.inflate(R.layout.dialog_plv_live_job_details, null);
        LinearLayout ll_container = v.findViewById(R.id.ll_container);
        ImageView ivBack = v.findViewById(R.id.ivBack);
        TextView tv_companyName = v.findViewById(R.id.tv_companyName);
        TextView tv_job = v.findViewById(R.id.tv_job);
        TextView tv_salary = v.findViewById(R.id.tv_salary);
        TextView tv_jobRegion = v.findViewById(R.id.tv_job_region);
        TextView tv_job_gznum = v.findViewById(R.id.tv_job_gznum);
        TextView tv_job_edu = v.findViewById(R.id.tv_job_edu);
        TextView tv_job_describe = v.findViewById(R.id.tv_job_describe);
        TextView tv_commit = v.findViewById(R.id.tv_commit);
        // The corner shape follows the placement set in onStart: left corners are rounded for the
        // right-side landscape panel, and top corners for the portrait bottom sheet.
        ll_container.setBackgroundResource(landscape ? R.drawable.shape_rec_radius_16_left_white : R.drawable.shape_rec_radius_16_top_white);
        tv_job_describe.setText(StringUtil.isEmpty(bean.getZptxt()) ? "" : bean.getZptxt());
        tv_companyName.setText(StringUtil.isEmpty(bean.getCname_all()) ? "" : bean.getCname_all());
        tv_companyName.setBackground(DrawableUtils.getDrawable(Color.parseColor("#F4F4F4"), 1, Color.parseColor("#DDDDDD"), PixelUtil.dip2px(context, 4)));
        tv_job.setText(StringUtil.isEmpty(bean.getJtzw()) ? "" : bean.getJtzw());
        tv_salary.setText(StringUtil.isEmpty(bean.getSalary()) ? "" : bean.getSalary());
        // Unlike the other fields, an empty education or experience value shows a fixed default
        // text instead of blank.
        tv_job_edu.setText(StringUtil.isEmpty(bean.getJob_edu()) ? "学历不限" : bean.getJob_edu());
        tv_job_gznum.setText(StringUtil.isEmpty(bean.getJob_gznum()) ? "经验不限" : bean.getJob_gznum());
        tv_jobRegion.setText(!StringUtil.isEmpty(bean.getJob_region())? bean.getJob_region() :"" );
        tv_commit.setBackground(DrawableUtils.getDrawable(Color.parseColor("#F04646"), PixelUtil.dip2px(context, 8)));
        // "2".equals(...) is false when queryRole is null, so a missing role hides the button.
        tv_commit.setVisibility("2".equals(queryRole) ? View.VISIBLE : View.GONE);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new manager is created on every tap, built from the context passed to
                // newInstance.
                new PlvLiveJobManager(context).checkResumeComplete(bean);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // The transparent background lets the rounded container corners show at the window
                // edges.
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                DisplayMetrics dm = new DisplayMetrics();
                if (getActivity() != null) {
                    WindowManager windowManager = getActivity().getWindowManager();
                    if (windowManager != null) {
                        //设置对话框的大小
                        windowManager.getDefaultDisplay().getMetrics(dm);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // Example: a 2340x1080 landscape screen gives a 1170x1080 panel at the end
                        // edge. A 1080x2340 portrait screen at density 3 gives a 1080x1980 sheet
                        // at the bottom, because 120 dp is 360 px.
                        if (landscape) {
                            attributes.gravity = Gravity.END;
                            attributes.width = dm.widthPixels / 2;
                            attributes.height = dm.heightPixels;
                        } else {
                            attributes.gravity = Gravity.BOTTOM;
                            attributes.width = dm.widthPixels;
                            attributes.height = dm.heightPixels - PixelUtil.dip2px(context, 120);
                        }
                        window.setAttributes(attributes);
                    }
                }

            }
        }
    }


}
