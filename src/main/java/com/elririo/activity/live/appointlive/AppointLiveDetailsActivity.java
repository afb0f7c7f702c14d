/*
 * Shows one booked live session's details: the cover, title, time and a status button, the host's
 * profile, up to three booker avatars with a count, and a list of sub-sessions in a bottom sheet.
 * initView reads the live id. initWidget then creates the sheet behavior, adapter and manager
 * before initData requests the detail, because the response handlers use all three. The detail
 * callback passes each part of the response to its own setter. Booking and following the host go
 * through the network and then refresh the page by calling initData again without the loading
 * dialog, while tapping a sub-session is handed to LiveLogicManager. Sharing fetches share info
 * first and then opens one reused share dialog.
 */
package com.elririo.activity.live.appointlive;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elririo.activity.R;
import com.elririo.activity.base.ElanBaseYLActivity;
import com.elririo.activity.live.bean.AppointLiveDetailsBean;
import com.elririo.activity.live.bean.AppointLiveDetailsResponse;
import com.elririo.activity.live.bean.AppointUserBean;
import com.elririo.activity.live.bean.ConsultantManageBean;
import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;
import com.elririo.control.connect.ActionJsonParams;
import com.elririo.control.connect.JsonParams;
import com.elririo.entity.jobguid.ShareInfoBean;
import com.elririo.entity.jobguid.ShareInfoResponse;
import com.elririo.umsdklibrary.UIUmengShareDialog;
import com.elririo.umsdklibrary.intf.IShareCallBack;
import com.elririo.view.adapter.jobguid.TransverseLiveAdapter;
import com.elririo.view.customview.CircleImageView;
import com.elririo.view.customview.PileLayout;
import com.elririo.viewmode.cmd.RxHttpJavaTools;
import com.elririo.viewmode.manager.LiveLogicManager;
import com.elririo.viewmode.network.ActionRxHttp;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.job1001.framework.ui.recyclerview.BaseRecyclerView;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.nohttp.Logger;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.util.DrawableUtils;
import org.belveto.framework.util.FrameWorkApplication;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.StringUtil;
import com.quaranor.util.ToastHelper;
import org.belveto.framework.view.glidle.GlideUtil;

/**
 * 预约直播 -- 直播详情
 */

@ELayout(Layout = R.layout.activity_appoint_live_details)
public class AppointLiveDetailsActivity extends ElanBaseYLActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, IShareCallBack {

    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_liveName)
    TextView tvLiveName;
    @BindView(R.id.tv_liveDesc)
    TextView tvLiveDesc;
    @BindView(R.id.tv_liveTime)
    TextView tvLiveTime;
    @BindView(R.id.tv_statusName)
    TextView tvStatusName;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_counselorName)
    TextView tvCounselorName;
    @BindView(R.id.tv_goodAt)
    TextView tvGoodAt;
    @BindView(R.id.iv_attentionCounselor)
    ImageView ivAttentionCounselor;
    @BindView(R.id.tv_counselorIntroduce)
    TextView tvCounselorIntroduce;
    @BindView(R.id.pileLayout)
    PileLayout pileLayout;
    @BindView(R.id.tv_appoints)
    TextView tvAppoints;
    @BindView(R.id.ll_addShare)
    LinearLayout llAddShare;

    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_bottom_top)
    LinearLayout llBottomTop;
    @BindView(R.id.mRecyclerView)
    BaseRecyclerView mRecyclerView;

    /**
     * Space left below the scaled cover, in pixels. It stays 0 until the cover bitmap loads, and
     * the sheet callback resizes the sheet only once it is positive.
     */
    private int maxHeight;
    private String liveId = "";
    private BottomSheetBehavior behavior;
    /**
     * Host info from the latest detail response, kept so the follow button can read the current
     * follow flag and person id.
     */
    private ConsultantManageBean consultantManageResVo;
    private LiveLogicManager liveLogicManager;
    private TransverseLiveAdapter adapter;
    /**
     * Created on first use by getUmengShareDialog and reused for later shares.
     */
    private UIUmengShareDialog mUmengShareDialog;

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {

        // A restored instance takes the id it saved in onSaveInstanceState. A fresh start reads it
        // from the launching intent, which yields null if the extra is absent.
        if (null != savedInstanceState) {
            liveId = savedInstanceState.getString("GET_LIVE_ID");
        } else {
            liveId = getIntent().getStringExtra("GET_LIVE_ID");
        }

        // Order matters: initWidget must create behavior, adapter and liveLogicManager before the
        // detail response arrives and uses them.
        initWidget();
        initData(true);
        initEvent();
    }

    private void initWidget() {
        behavior = BottomSheetBehavior.from(rlBottom);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 非拖动状态(STATE_DRAGGING)时重置底部面板高度
                if (newState != BottomSheetBehavior.STATE_DRAGGING && maxHeight > 0) {
                    // Pins the sheet's layout height to maxHeight, the room left below the cover,
                    // so the expanded sheet stops at the cover's bottom edge.
                    ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                    params.height = maxHeight;
                    bottomSheet.setLayoutParams(params);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Only logs the offset; sliding changes no state here.
                Logger.e("onSlide" + slideOffset);
            }
        });
        // The sheet cannot hide, so it starts collapsed with its header showing; the header tap
        // in onClick toggles between expanded and collapsed.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);//初始状态

        liveLogicManager = new LiveLogicManager();

        adapter = new TransverseLiveAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Refresh used after booking or following succeeds: reloads the whole page without showing the
     * loading dialog.
     */
    private void initData() {
        initData(false);
    }

    /**
     * Requests the detail for liveId, asking for the sub-session list too, and hands each part of
     * the response to its setter. An empty response or empty data leaves the page as it was.
     */
    private void initData(boolean isShowLoading) {
        HashMap<String, String> map = new HashMap<>();
        map.put("liveId", liveId);//直播id
        map.put("isHasMajorList", "1");//是否需要小直播信息
        if (isShowLoading) {
            showDialog(getCustomProgressDialog());
        }
        RxHttpJavaTools.getOrderLiveDetail(this, JsonParams.getOrderLiveDetail(map), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> get_map) {
                // Dismissed on success and failure alike, so the dialog from the first load does
                // not stay up after the reply.
                dismissDialog(getCustomProgressDialog());
                boolean success = (boolean) get_map.get("success");
                if (success) {
                    AppointLiveDetailsResponse detailsResponse = (AppointLiveDetailsResponse) get_map.get("get_bean");
                    if (StringUtil.isEmptyObject(detailsResponse)) {
                        return;
                    }
                    AppointLiveDetailsBean detailsBean = detailsResponse.getData();
                    if (StringUtil.isEmptyObject(detailsBean)) {
                        return;
                    }
                    consultantManageResVo = detailsBean.getConsultantManageResVo();//名师信息
                    LiveCenterBean liveResVo = detailsBean.getLiveResVo();//直播信息
                    ArrayList<LiveCenterBean> majorLiveResVos = detailsBean.getMajorLiveResVos();//小直播信息
                    ArrayList<AppointUserBean> appointUserVos = detailsBean.getAppointUserVos();//预约用户列表
                    setLiveResVo(liveResVo);
                    setConsultantManageResVo(consultantManageResVo);
                    setMajorLiveResVos(majorLiveResVos);
                    setAppointUserVos(appointUserVos);
                } else {
                    // On failure only the server's status text is shown, and the current views
                    // keep their earlier content.
                    ToastHelper.showMsgShort(thisAct, get_map.get("status_desc").toString());
                }
            }
        });
    }

    private void setLiveResVo(LiveCenterBean liveBean) {
        if (StringUtil.isEmptyObject(liveBean)) {
            return;
        }
        // The cover loads asynchronously, so its size and maxHeight are set only when the bitmap
        // arrives, after the text fields below are already filled.
        GlideUtil.sharedInstance().displayWithSampleTarget(thisAct, liveBean.getLiveThumbnail(), new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int screenWidth = FrameWorkApplication.sharedInstance().getScreenWidth();//屏幕宽度
                ViewGroup.LayoutParams params = ivCover.getLayoutParams();
                params.width = screenWidth;
                // Keeps the bitmap's aspect ratio at full screen width, using integer division: a
                // 750x420 bitmap on a 1080-pixel-wide screen gives 420*1080/750 = 604 pixels.
                params.height = (resource.getHeight() * screenWidth) / resource.getWidth();

                ivCover.setLayoutParams(params);
                ivCover.setImageBitmap(resource);

                int rootView_height = getResources().getDisplayMetrics().heightPixels;
                // The sheet's height limit is whatever the cover leaves: on a 2340-pixel-tall
                // screen with a 604-pixel cover, 2340 - 604 = 1736.
                maxHeight = rootView_height - params.height;
                behavior.setMaxHeight(maxHeight);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        tvLiveName.setText(StringUtil.formatString(liveBean.getLiveName(), ""));
        tvLiveDesc.setText(StringUtil.formatString(liveBean.getLiveDesc(), ""));
        tvLiveTime.setText(StringUtil.formatString(liveBean.getLiveBeginTime(), ""));

        // Status codes handled here are 1 (live), 4 or 6 (replay), and 2 or 5 (booking state,
        // depending on isAppoint). Any other code leaves the button's text and colors as they
        // were.
        String staue = liveBean.getLiveStatus();
        // 12 dp corner radius converted to pixels and shared by each status background below.
        int corners = PixelUtil.dip2px(thisAct, 12);
        if ("1".equals(staue)) {
            tvStatusName.setText("正在直播");
            tvStatusName.setTextColor(getResources().getColor(R.color.colorFFFFFF));
            tvStatusName.setBackground(DrawableUtils.getDrawable(getResources().getColor(R.color.colorF04546), corners));

        } else if ("4".equals(staue) || "6".equals(staue)) {
            tvStatusName.setText("观看回放");
            tvStatusName.setTextColor(getResources().getColor(R.color.colorFFFFFF));
            tvStatusName.setBackground(DrawableUtils.getDrawable(Color.parseColor("#FFA93C"), corners));

        } else if ("2".equals(staue) || "5".equals(staue)) {
            // An isAppoint of "0" means not yet booked, so the button offers the reminder. Any
            // other value shows the booked label.
            if ("0".equals(liveBean.getIsAppoint())) {
                tvStatusName.setText("预约提醒");
                tvStatusName.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                tvStatusName.setBackground(DrawableUtils.getDrawable(Color.parseColor("#FF784F"), corners));

            } else {
                tvStatusName.setText("已预约");
                tvStatusName.setTextColor(getResources().getColor(R.color.colorFFFFFF));
                tvStatusName.setBackground(DrawableUtils.getDrawable(Color.parseColor("#25303F"), corners));
            }
        }
        // The listener captures this response's status and bean, and each reload that reaches this
        // method sets a new one, so a tap acts on the latest data. Status 5 shows a booking label,
        // but a tap enters the room like status 1; only status 2 books.
        tvStatusName.setOnClickListener(v -> {
            //播放回放视频
            if ("6".equals(staue) || "4".equals(staue)) {
                // With no replay file id yet the replay cannot start, so a wait message is shown
                // instead.
                if (StringUtil.isEmpty(liveBean.getLivePlaybackFileId())) {
                    ToastHelper.showMsgShort(thisAct, "回放视频正在生成中，请稍后观看");
                } else {
                    liveLogicManager.loginPlayback(thisAct, liveBean);//登录直播间并进入回放界面
                }

            } else if ("2".equals(staue)) {
                //预约直播
                appointLive(liveBean);

            } else if ("1".equals(staue) || "5".equals(staue)) {
                //在直播间：(直播中 | 停播中)
                liveLogicManager.loginLive(thisAct, liveBean);//登录并进入直播间

            } else if ("3".equals(staue)) {
                //封播了
                ToastHelper.showMsgShort(thisAct, "该直播间已被禁播");
            }
        });

    }

    /**
     * Fills the host card, showing the followed icon when isAppointConsultant is "1". A null host
     * skips all updates here, and the follow button then does nothing because focusOrCancel
     * returns on null.
     */
    private void setConsultantManageResVo(ConsultantManageBean consultantManageResVo) {
        if (StringUtil.isEmptyObject(consultantManageResVo)) {
            return;
        }
        GlideUtil.sharedInstance().displayCircle(thisAct, ivHead, StringUtil.formatString(consultantManageResVo.getPersonPic(), ""), R.drawable.avatar_default);
        tvCounselorName.setText(StringUtil.formatString(consultantManageResVo.getPersonIname(), ""));
        tvGoodAt.setText(StringUtil.formatString(consultantManageResVo.getGoodAt(), ""));
        ivAttentionCounselor.setImageResource(("1".equals(consultantManageResVo.getIsAppointConsultant())) ? R.drawable.icon_attention_select : R.drawable.icon_attention_normal);
        tvCounselorIntroduce.setText(StringUtil.formatString(consultantManageResVo.getGrzz(), ""));
    }

    //正在进行中直播间列表数据
    private void setMajorLiveResVos(ArrayList<LiveCenterBean> majorLiveResVos) {
        // A null or empty list returns early, so the adapter keeps whatever rows it showed before.
        if (null == majorLiveResVos || majorLiveResVos.size() <= 0) {
            return;
        }
        adapter.setNewData(majorLiveResVos);
    }

    //预约用户列表
    private void setAppointUserVos(ArrayList<AppointUserBean> appointUserVos) {
        // Cleared first so a reload does not stack a second set of avatars.
        pileLayout.removeAllViews();
        if (null != appointUserVos && appointUserVos.size() > 0) {
            // Shows at most three avatars while the text counts everyone. Five bookers give three
            // images and "已有5人"; a null or empty list gives no images and "已有0人".
            for (int i = 0; i < appointUserVos.size() && i < 3; i++) {
                getCircleImageView(appointUserVos.get(i).getUserPic());
            }
        }
        tvAppoints.setText((null != appointUserVos && appointUserVos.size() > 0) ? String.format("已有%s人", appointUserVos.size()) : "已有0人");
    }

    /**
     * Inflates one avatar against pileLayout without attaching it, loads the url into it with the
     * default avatar resource, then adds it. The cast requires the inflated root to be a
     * CircleImageView.
     */
    private View getCircleImageView(String url) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_appoint_person_pic, pileLayout, false);
        GlideUtil.sharedInstance().displayCenter(this, (CircleImageView) view, url, R.drawable.avatar_default);
        pileLayout.addView(view);
        return view;
    }

    /**
     * Toggles booking for this live. isFocus is "1" (book) when isAppoint is "0", and "0" (cancel)
     * otherwise.
     */
    private void appointLive(LiveCenterBean liveBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moduleId", liveBean.getLiveId());//直播id
        map.put("isFocus", "0".equals(liveBean.getIsAppoint()) ? "1" : "0");
        map.put("focusType", "10");
        RxHttpJavaTools.appointLive(thisAct, JsonParams.appointLive(map), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> get_map) {
                boolean success = (boolean) get_map.get("success");
                if (success) {
                    // A successful toggle reloads the page so the status button shows the new
                    // booking state. The server message is toasted either way.
                    initData();
                }
                ToastHelper.showMsgShort(thisAct, (String) get_map.get("status_desc"));
            }
        });
    }

    /**
     * These views all route to onClick. tvStatusName instead gets its own listener on each
     * response in setLiveResVo.
     */
    private void initEvent() {
        llBottomTop.setOnClickListener(this);
        llAddShare.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivAttentionCounselor.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that initView reads back on recreation.
        outState.putString("GET_LIVE_ID", liveId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            // Both the share row and the share icon start the same share-info request.
            case R.id.ll_addShare:
            case R.id.iv_share:
                shareInfo();
                break;
            case R.id.ll_bottom_top:
                // Tapping the
                // header toggles between them, and any other state (hidden, dragging, settling) is
                // left as it is.
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.iv_attentionCounselor:
                focusOrCancel(consultantManageResVo);
                break;
        }
    }

    /**
     * Asks the server for share content for this live (shareType 1). The share dialog opens only
     * when both the response and its data are non-empty; a failure toasts the server message.
     */
    private void shareInfo() {
        HashMap map = new HashMap();
        map.put("shareType", "1");//分享类型
        map.put("liveId", liveId);
        RxHttpJavaTools.shareInfo(this, JsonParams.shareInfo(map), get_map -> {
            boolean success = (boolean) get_map.get("success");
            if (success) {
                ShareInfoResponse response = (ShareInfoResponse) get_map.get("get_bean");
                if (!StringUtil.isEmptyObject(response)) {
                    ShareInfoBean infoBean = response.getData();
                    if (!StringUtil.isEmptyObject(infoBean)) {
                        showShareDialog(infoBean);
                    }
                }
            } else {
                ToastHelper.showMsgShort(thisAct, (String) get_map.get("status_desc"));
            }
        });
    }

    /**
     * isCancel is true when the host is already followed ("1"), so the request unfollows;
     * otherwise it follows. Success reloads the page so the icon updates, and a failure shows
     * nothing.
     */
    private void focusOrCancel(ConsultantManageBean consultantManageResVo) {
        if (StringUtil.isEmptyObject(consultantManageResVo)) {
            return;
        }
        boolean isCancel = "1".equals(consultantManageResVo.getIsAppointConsultant());
        ActionRxHttp.focusOrCancel(thisAct, ActionJsonParams.switchFollowStatus(consultantManageResVo.getPersonId(), isCancel), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> get_map) {
                boolean success = (boolean) get_map.get("success");
                if (success) {
                    initData();
                }
            }
        });
    }

    @Override
    public void ShareCall(boolean successed, String msg, Object params) {
    }

    /**
     * Builds a single share dialog on first call and reuses it after that. This activity is passed
     * in both as its context and as its share callback.
     */
    public UIUmengShareDialog getUmengShareDialog() {
        if (mUmengShareDialog == null) {
            mUmengShareDialog = new UIUmengShareDialog(this, this);
        }
        return mUmengShareDialog;
    }

    private void showShareDialog(ShareInfoBean infoBean) {
        // The share URL is passed twice, and a fixed app line is given as the default for the
        // description.
        getUmengShareDialog().getDataHelp().setUmengShare(infoBean.getShareTitle(), StringUtil.formatString(infoBean.getShareDesc(), "分享自示例应用"), infoBean.getShareUrl(), infoBean.getShareCover(), "", infoBean.getShareUrl());
        getUmengShareDialog().show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are the LiveCenterBean items from majorLiveResVos, and the manager decides how to
        // open the tapped session.
        LiveCenterBean item = (LiveCenterBean) adapter.getItem(position);
        liveLogicManager.onItemClick(thisAct, item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initWidget has created the manager.
        if (null != liveLogicManager) {
            liveLogicManager.onDestroy();
        }
    }
}
