/*
 * Shows one "today's live" card built from a GroupLiveModel: cover image, status icon, status text
 * and colour, title, speaker line, viewer count, start time and an appointment button. The
 * two-argument constructor stores the activity, creates a LiveHolder, registers the click
 * listeners and then fills the card. Clicks on the card or on "more" go through a login check,
 * then send a Notification with a fixed code. Booking is handed to LiveHolder.
 */
package com.elririo.view.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easefun.polyv.livecommon.module.config.PLVLiveScene;
import com.elririo.activity.R;
import com.elririo.activity.live.GroupLiveModel;
import com.elririo.ask.componentservice.base.ElanBaseLinearLayout;
import com.elririo.control.util.EventUtil;
import com.elririo.viewmode.holder.LiveHolder;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.util.DrawableUtils;
import org.belveto.framework.util.LoginType;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.StringUtil;
import org.belveto.framework.view.glidle.GlideUtil;

@ELayout(Layout = R.layout.layout_today_live_view)
public class TodayLiveLayout extends ElanBaseLinearLayout implements View.OnClickListener {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tvLiveName)
    TextView tvLiveName;
    @BindView(R.id.tvPersonName)
    TextView tvPersonName;
    @BindView(R.id.tvBeginTime)
    TextView tvBeginTime;
    @BindView(R.id.tv_appointStatus)
    TextView tvAppointStatus;
    @BindView(R.id.tv_onlinePersonNum)
    TextView tvOnlinePersonNum;
    @BindView(R.id.ll_items)
    LinearLayout llItems;
    /**
     * Set only by the two-argument constructor; every later call that needs a context uses it.
     */
    private Activity mContext;
    private LiveHolder liveHolder;
    private GroupLiveModel bean;//直播

    /**
     * Leaves mContext, liveHolder and bean unset and registers no click listeners.
     */
    public TodayLiveLayout(Activity context) {
        super(context);
    }

    public TodayLiveLayout(Activity context, GroupLiveModel bean) {
        super(context);
        this.mContext = context;
        this.liveHolder = new LiveHolder(context);
        initTodayLiveLayout();
        initTodayLive(bean);

    }

    private void initTodayLiveLayout() {
        llItems.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    private PLVLiveScene curScene = PLVLiveScene.CLOUDCLASS;

    /**
     * 今日直播
     *
     * @param bean
     */
    @SuppressLint("SetTextI18n")
    private void initTodayLive(GroupLiveModel bean) {
        this.bean = bean;
        // An empty bean hides the whole content area, and the early return keeps the code below
        // from reading its fields.
        llContent.setVisibility(StringUtil.isEmptyObject(bean) ? View.GONE : View.VISIBLE);
        if (StringUtil.isEmptyObject(bean)) return;

        // Loads the cover with rounded corners of 10, showing the default job-fair cover as the
        // placeholder.
        GlideUtil.sharedInstance().displayRound(mContext, ivPic, bean.getBackground(), R.drawable.live_job_fair_cover, 10);

        // Must not be null, because equals is called on it directly below.
        String status = bean.getStatus();

        if (status.equals("1")) {
            //live
            GlideUtil.sharedInstance().displayGifDrawable(mContext, ivStatus, R.drawable.icon_living);
        } else {
            // Status "2" gets the to-begin icon; "4" and any other value that is not "1" get the
            // playback icon.
            int drawableRes = status.equals("4") ? R.drawable.icon_playback : (status.equals("2") ? R.drawable.icon_to_begin : R.drawable.icon_playback);
            GlideUtil.sharedInstance().displayCenter(mContext, ivStatus, drawableRes);
        }
        // Text and colour follow the same mapping: "1" is live in red, "2" is about to start in
        // green, and anything else is playback in gray.
        tvStatus.setText(status.equals("4") ? "回放" : (status.equals("1") ? "正在直播" : (status.equals("2") ? "即将开始" : "回放")));
        tvStatus.setTextColor(status.equals("4") ? mContext.getResources().getColor(com.one.pass.R.color.gray_88_text) : (status.equals("1") ? mContext.getResources().getColor(R.color.red_6ac) : (status.equals("2") ? mContext.getResources().getColor(R.color.green_4b7) : mContext.getResources().getColor(com.one.pass.R.color.gray_88_text))));

        tvLiveName.setText(StringUtil.formatString(bean.getArticle_name(), ""));
        // Type "4" is a job fair and shows its description, or a default label if that is empty.
        // Any other non-empty type shows the tutor. An empty type leaves the text unchanged.
        if (!StringUtil.isEmpty(bean.getType())) {
            if (bean.getType().equals("4"))
                tvPersonName.setText(StringUtil.isEmpty(bean.getLive_zp_desc()) ? "行业招聘会" : bean.getLive_zp_desc());
            else tvPersonName.setText("讲师" + " : " + bean.getTutor_name());
        }
        // An empty viewer value shows "0". An empty live time leaves the start-time text as it
        // was.
        tvOnlinePersonNum.setText(StringUtil.isEmpty(bean.getViewer()) ? "0" : bean.getViewer());
        if (!StringUtil.isEmpty(bean.getLive_time())) tvBeginTime.setText(bean.getLive_time());

        // 12 dp converted to pixels, used as the corner radius of the appointment button's
        // background.
        int radius = PixelUtil.dip2px(mContext, 12);
        tvAppointStatus.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        if ("2".equals(status)) {
            // Only "0" counts as not yet booked; any other value, including null, shows the booked
            // style.
            if ("0".equals(bean.getIsAppoint())) {
                tvAppointStatus.setText("预约");
                tvAppointStatus.setTextColor(mContext.getResources().getColor(R.color.colorF65A4C));
                tvAppointStatus.setBackground(DrawableUtils.getDrawable(mContext.getResources().getColor(R.color.colorFFF0F0), radius));
            } else {
                tvAppointStatus.setText("已预约");
                tvAppointStatus.setTextColor(mContext.getResources().getColor(R.color.colorBFBFBF));
                tvAppointStatus.setBackground(DrawableUtils.getDrawable(mContext.getResources().getColor(R.color.colorFAFAFA), radius));
            }
            // Registered only for status "2", where the button is visible.
            tvAppointStatus.setOnClickListener((view) -> {
                liveHolder.appointTodayLive(mContext, bean);
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both handled cases first pass the same login check, with LoginType_Back and code 20538.
        // Nothing happens if that check returns false.
        switch (v.getId()) {
            case R.id.tv_more://更多
                if (StringUtil.isLogin(mContext, LoginType.LoginType_Back, 20538)) {
                    EventUtil.onEventType(mContext, "Person_Job_LiveMore", "首页-今日直播-更多");
                    // Code 10291 with payload 3 asks the project-wide handler to open the full
                    // live list.
                    sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 10291, 3));
                }
                break;
            case R.id.ll_items://item 点击事件
                if (StringUtil.isLogin(mContext, LoginType.LoginType_Back, 20538))
                    sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 10292, bean));
                break;
            default:
                break;
        }
    }

}
