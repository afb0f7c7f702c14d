/*
 * Binds one job to a row: title, education, experience, region and salary text, plus a send button
 * whose look and clickability follow the job's fields. The button is shown only for queryRole "2".
 * Tapping it hands the job to a new PlvLiveJobManager for a resume check, while tapping the row
 * opens PlvLiveJobDetailsDialog with the same role, orientation and job.
 */
package com.easefun.polyv.livecommon.module.modules.elan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.easefun.polyv.livecommon.R;
import com.easefun.polyv.livecommon.module.modules.elan.PlvLiveJobDetailsDialog;
import com.easefun.polyv.livecommon.module.modules.elan.bean.PlvLiveJobListDetailsBean;
import com.easefun.polyv.livecommon.module.modules.elan.manager.PlvLiveJobManager;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;
import com.job1001.framework.ui.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import org.belveto.framework.util.DrawableUtils;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.StringUtil;

/**
 * @类名: PlvLiveJobListDetailsAdapter
 * @Description: 招聘
 */
public class PlvLiveJobListDetailsAdapter extends BaseQuickAdapter<PlvLiveJobListDetailsBean, BaseViewHolder> {
    private Context context;
    private String queryRole;
    private boolean landscape;
    public PlvLiveJobListDetailsAdapter(Context context, List<PlvLiveJobListDetailsBean> data,boolean landscape,String queryRole) {
        super(R.layout.adapter_plv_live_job_item, data);
        this.context = context;
        this.queryRole = queryRole;
        this.landscape = landscape;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlvLiveJobListDetailsBean item) {
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        TextView tvJob = helper.getView(R.id.tv_job);
        TextView tvJobEdu = helper.getView(R.id.tv_job_edu);
        TextView tvJobGznum = helper.getView(R.id.tv_job_gznum);
        TextView tvJobRegion = helper.getView(R.id.tv_job_region);
        TextView tvSalary = helper.getView(R.id.tv_salary);
        // An item that StringUtil.isEmptyObject reports as empty returns here, before any text,
        // button state or listener is set on this holder.
        if (StringUtil.isEmptyObject(item)) {
            return;
        }
        tvJob.setText(StringUtil.isEmpty(item.getJtzw()) ? "" : item.getJtzw());
        // Empty education and experience get fallback labels meaning no requirement (学历不限, 经验不限);
        // an empty title, region or salary shows blank text instead.
        tvJobEdu.setText(StringUtil.isEmpty(item.getJob_edu()) ? "学历不限" : item.getJob_edu());
        tvJobGznum.setText(StringUtil.isEmpty(item.getJob_gznum()) ? "经验不限" : item.getJob_gznum());
        tvJobRegion.setText(StringUtil.isEmpty(item.getJob_region()) ? "" : item.getJob_region());
        tvSalary.setText(StringUtil.isEmpty(item.getSalary()) ? "" : item.getSalary());

        TextView btnSend = helper.getView(R.id.btn_send);
        // The literal is on the left of equals, so a null queryRole just hides the button rather
        // than throwing.
        btnSend.setVisibility("2".equals(queryRole)?View.VISIBLE:View.GONE);
        // There are three outcomes: zptype "1" with had_resume "1" gives a disabled gray 已投递;
        // zptype "1" with any other had_resume gives an enabled red 投递; any other zptype, null
        // included, gives a disabled gray 已停招. This state is set even when the button is hidden.
        if ("1".equals(item.getZptype())){
            if ("1".equals(item.getHad_resume())){
                btnSend.setEnabled(false);
                btnSend.setText("已投递");
                //字体颜色
                btnSend.setTextColor(context.getResources().getColor(R.color.gray_99_text_yw));
                //实心背景 (背景色， 描边宽度， 描边颜色，圆角)
                btnSend.setBackground(DrawableUtils.getDrawable(Color.parseColor("#FFFFFF"), 1, Color.parseColor("#D8D8D8"),
                        PixelUtil.dip2px(context, 13)));
            } else {
                btnSend.setEnabled(true);
                btnSend.setText("投递");
                //字体颜色
                btnSend.setTextColor(context.getResources().getColor(R.color.red_f46));
                //实心背景 (背景色， 描边宽度， 描边颜色，圆角)
                btnSend.setBackground(DrawableUtils.getDrawable(Color.parseColor("#FFFFFF"), 1, Color.parseColor("#F04646"),
                        PixelUtil.dip2px(context, 13)));
            }
        } else {
            btnSend.setEnabled(false);
            btnSend.setText("已停招");
            //字体颜色
            btnSend.setTextColor(context.getResources().getColor(R.color.gray_99_text_yw));
            //实心背景 (背景色， 描边宽度， 描边颜色，圆角)
            btnSend.setBackground(DrawableUtils.getDrawable(Color.parseColor("#FFFFFF"), 1, Color.parseColor("#D8D8D8"),
                    PixelUtil.dip2px(context, 13)));
        }
        // A disabled view does not deliver clicks, so this check runs only from the enabled 投递
        // state. A new manager is built from the adapter's context on each tap.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            //进行投递简历
            public void onClick(View v) {
                //验证简历是否填写完整
                new PlvLiveJobManager(context).checkResumeComplete(item);
            }
        });
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an AppCompatActivity there is no support FragmentManager to show the
                // dialog, so a tap on a row under any other context does nothing.
                if (context instanceof AppCompatActivity){
                    //展示职位详情弹窗
                    AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                    PlvLiveJobDetailsDialog plvLiveJobDetailsDialog;
                    plvLiveJobDetailsDialog = PlvLiveJobDetailsDialog.newInstance(appCompatActivity,queryRole,landscape,item);
                    // The string is only the fragment tag passed to show.
                    plvLiveJobDetailsDialog.show(appCompatActivity.getSupportFragmentManager(), "保利威直播-职位列表点击-职位详情");
                }
            }
        });
    }

}
