/*
 * Lists the signed-in user's live sessions and turns taps on them into creating, editing,
 * deleting, streaming or watching a replay. Loading goes through an AbsListControlCmd registered
 * as CMD_LIVE_CENTER_LIST. initData configures and starts it, and its RES_LIVE_CENTER_LIST reply
 * arrives in handNotification, which refills dataList, the list the adapter shares. A row tap or
 * the first-show button asks the server for channel info, and setLiveInfoData then uses the live
 * status to choose streamer login (which first needs microphone permission) or playback login. A
 * successful delete broadcasts CMD_PROJECT_PUBLIC with type 10277, and any RES_PROJECT_PUBLIC
 * notification of that type reloads the list. One scene login manager, created in initView and
 * destroyed in onDestroy, serves both logins.
 */
package com.elririo.activity.live.livecenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.easefun.polyv.livecloudclass.scenes.PLVLCCloudClassActivity;
import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfigFiller;
import com.easefun.polyv.livecommon.module.config.PLVLiveScene;
import com.easefun.polyv.livecommon.module.utils.elan.PlvLiveUtils;
import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult;
import com.easefun.polyv.livecommon.ui.widget.PLVConfirmDialog;
import com.easefun.polyv.liveecommerce.scenes.PLVECLiveEcommerceActivity;
import com.easefun.polyv.livestreamer.scenes.PLVLSLiveStreamerActivity;
import com.easefun.polyv.streameralone.scenes.PLVSAStreamerAloneActivity;
import com.elririo.activity.R;
import com.elririo.activity.base.ElanBaseYLActivity;
import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;
import com.elririo.activity.live.livecenter.bean.LiveInfoResponse;
import com.elririo.control.connect.JsonParams;
import com.job1001.framework.ui.recyclerview.recycleritem.VerticalSpaceItemDecoration;
import com.elririo.viewmode.cmd.AbsListControlCmd;
import com.elririo.viewmode.cmd.RxHttpJavaTools;
import com.job1001.framework.ui.pullrefresh.SuperSwipeRefreshLayout2;
import com.job1001.framework.ui.recyclerview.BaseRecyclerView;
import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;
import com.job1001.framework.ui.widget.UIRecyclerViewErrorLayout;
import com.plv.foundationsdk.permission.PLVFastPermission;
import com.plv.foundationsdk.permission.PLVOnPermissionCallback;
import com.plv.foundationsdk.utils.PLVSugarUtil;
import com.plv.livescenes.config.PLVLiveChannelType;
import com.plv.livescenes.feature.login.IPLVSceneLoginManager;
import com.plv.livescenes.feature.login.PLVPlaybackLoginResult;
import com.plv.livescenes.feature.login.PLVSceneLoginManager;
import com.plv.livescenes.feature.login.model.PLVLoginVO;
import com.plv.thirdpart.blankj.utilcode.util.ToastUtils;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.nohttp.Logger;
import org.belveto.framework.controller.util.imp.WEB_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.SessionUtil;
import org.belveto.framework.util.StringUtil;
import com.quaranor.util.ToastHelper;
import org.json.JSONObject;

/**
 * 直播中心
 */
@ELayout(Layout = R.layout.activity_live_center)
public class LiveCenterActivity extends ElanBaseYLActivity implements View.OnClickListener,
        LiveCenterAdapter.ListItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * LiveCenterActivity_ViewBinding assigns these view fields directly, so they cannot be
     * private, and its unbind sets them back to null.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.mRecyclerView)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.pullDownView)
    SuperSwipeRefreshLayout2 pullDownView;
    @BindView(R.id.tv_createLive)
    TextView tvCreateLive;

    /**
     * Built in initAdapter over dataList, so both always point at the same list object.
     */
    private LiveCenterAdapter adapter;
    /**
     * Only cleared and refilled in place, never reassigned, because the adapter was handed this
     * exact instance.
     */
    private ArrayList<LiveCenterBean> dataList = new ArrayList<>();
    /**
     * Created in registerNotifications and reconfigured on every initData call. initData and
     * handleException both dereference it, so it must exist before either runs.
     */
    private AbsListControlCmd controlCmd;
    /**
     * Created once in initView if absent. It is shared by streamer and playback login and released
     * in onDestroy.
     */
    private IPLVSceneLoginManager loginManager;

    @Override
    public void registerNotifications(Bundle savedInstanceState) {
        // The name registered here matches setSendCmdName in initData and the name checked in
        // handleException.
        controlCmd = new AbsListControlCmd();
        registerNotification("CMD_LIVE_CENTER_LIST", controlCmd);
    }

    @Override
    public void removeNotifications() {
        // Undoes the registration made in registerNotifications under the same name.
        removeNotification("CMD_LIVE_CENTER_LIST");
    }

    @Override
    public String[] listNotificationInterests() {
        // These are the only two names handNotification reacts to. Any other name falls through
        // its switch.
        return new String[]{"RES_LIVE_CENTER_LIST", "RES_PROJECT_PUBLIC"};

    }

    @Override
    public void handNotification(INotification notification) {
        String notiName = notification.getName();
        switch (notiName) {
            case "RES_LIVE_CENTER_LIST":
                handleResultData(notification);
                break;
            case "RES_PROJECT_PUBLIC":
                // Only type 10277 triggers a reload, the same type deleteLive sends after a
                // successful delete. Other RES_PROJECT_PUBLIC types are ignored.
                if (10277 == notification.getType()) {
                    initData();
                }
                break;
        }
    }

    @Override
    public void handleException(SoftException e) {
        // Only failures of the list request are shown, in the list area via the pull-down view.
        // Exceptions from other notifications are dropped here.
        if ("CMD_LIVE_CENTER_LIST".equals(e.getNotification().getName())) {
            new UIRecyclerViewErrorLayout().setErrorLayout(controlCmd, pullDownView, e);
        }
    }

    /**
     * Replaces the shown rows with the reply payload. If the payload is not an ArrayList, the list
     * ends up empty. Any exception is printed and swallowed, leaving the list as it was at that
     * point.
     */
    public void handleResultData(INotification iNotification) {
        try {
            if ((dataList != null) && (dataList.size() > 0)) {
                dataList.clear();
            }
            if (iNotification.getObj() instanceof ArrayList) {
                // Unchecked cast: the elements are taken to be LiveCenterBean without checking
                // each one.
                dataList.addAll((Collection<? extends LiveCenterBean>) iNotification.getObj());
            }
            // Runs even when nothing was added, so a cleared list is redrawn as empty.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // Guarded so that a repeated initView keeps the existing manager instead of leaking one.
        if (loginManager == null){
            loginManager = new PLVSceneLoginManager();
        }
        initToolBar();
        // The adapter must exist before initData, because the reply path calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        initData();
        initEvent();
    }

    private void initToolBar() {
        tvTitle.setText(R.string.live_center_title2);
        tvEnd.setText(R.string.live_center_order_management);
        tvEnd.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        tvEnd.setTextColor(getResources().getColor(R.color.gray_55_text));
        tvEnd.setTextSize(14);
    }

    private void initAdapter() {
        adapter = new LiveCenterAdapter(dataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // The three spacing values are given in dp and converted to pixels for the device density.
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this,
                PixelUtil.dip2px(this, 16), PixelUtil.dip2px(this, 16), PixelUtil.dip2px(this, 12)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setListItemChildClickListener(this);
    }

    /**
     * Builds the list request from fixed filter strings plus the current person id, with 0 and 10
     * passed to JsonParams.liveList. It then fires the request. Also called again on reload,
     * reusing the same controlCmd.
     */
    private void initData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("liveStatus", "0");
        paramsMap.put("queryRole", "1");
        paramsMap.put("tradeId", "5");
        paramsMap.put("livePlatform", "2");
        // Needs a logged-in session: getPersonSession() is dereferenced without a null check.
        paramsMap.put("liveUserId", SessionUtil.getInstance().getPersonSession().getPersonId());
        JSONObject jsonParams = JsonParams.liveList(paramsMap, 0, 10);
        controlCmd.setPullDownView(pullDownView);
        controlCmd.setFunc("liveList");
        controlCmd.setOp("openLive");
        controlCmd.setWebType(WEB_TYPE.NORMAL_JAVA_LIVE);
        controlCmd.setJSONParams(jsonParams);
        // The receive and send names must match listNotificationInterests and
        // registerNotifications, or the reply never reaches handNotification.
        controlCmd.setMediatorName(mediatorName);
        controlCmd.setRecvCmdName("RES_LIVE_CENTER_LIST");
        controlCmd.setSendCmdName("CMD_LIVE_CENTER_LIST");
        controlCmd.setIs_list(true);
        // The command is bound to this activity before the task starts.
        controlCmd.bindToActivity(this);
        controlCmd.prepareStartDataTask();

    }

    private void initEvent() {
        tvCreateLive.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_createLive://创建直播
                bundle = new Bundle();
                // The same route serves creating and editing. "add" here and "update" in
                // listItemChildClick select the mode.
                bundle.putString("type", "add");
                ARouter.getInstance().build("/create/edit_live").with(bundle).navigation(this);
                break;
            case R.id.tv_end://跳转到订单管理
                ARouter.getInstance().build("/order/management").navigation(this);
                break;
        }
    }

    /**
     * 推流
     * @param bean
     */
    private void loginStreamer(LiveCenterBean bean) {
        // An empty bean is ignored, so no dialog or permission request appears.
        if (StringUtil.isEmptyObject(bean)){
            return;
        }

        // Without microphone permission, the request path calls back into this method once it is
        // granted, and this check then passes.
        if (!checkAudioPermission()) {
            requireAudioPermissionBeforeLogin(bean);
            return;
        }

        // Null ids and passwords become empty strings before they reach the login call.
        final String channelId = StringUtil.formatString(bean.getChannelId(),"");
        final String password = StringUtil.formatString(bean.getTeacherPassword(),"");
        final String liveId = StringUtil.formatString(bean.getLiveId(),"");
        // The progress dialog opened here is dismissed in both the success and the failure
        // callback.
        showDialog(getCustomProgressDialog());
        loginManager.loginStreamerNew(channelId,password,new IPLVSceneLoginManager.OnStringCodeLoginListener<PLVLoginVO>(){

            @Override
            public void onLoginSuccess(PLVLoginVO vo) {
                dismissDialog(getCustomProgressDialog());
                PLVLiveChannelConfigFiller.setLiveStreamingWhenLogin(vo.isLiveStatus());
                String nickname = "";
                if (TextUtils.isEmpty(nickname)) {
                    nickname = vo.getTeacherNickname();
                }
                // The channel type picks the streamer screen: PPT opens PLVLSLiveStreamerActivity
                // and ALONE opens PLVSAStreamerAloneActivity. Any other type, including null,
                // reports the no-support message through onLoginFailed.
                PLVLiveChannelType channelTypeNew = vo.getLiveChannelTypeNew();
                if (PLVLiveChannelType.PPT.equals(channelTypeNew)) {
                    // linkMic is true only when getIsOnlyAudio() is exactly "N". Null or any other
                    // value gives false.
                    boolean linkMic = "N".equals(vo.getIsOnlyAudio());
                    PLVLaunchResult result = PLVLSLiveStreamerActivity.launchStreamer(
                            thisAct,  //Activity
                            vo.getChannelId(), //channel id
                            vo.getInteractUid(), //interact uid
                            nickname,
                            vo.getTeacherAvatar(),
                            vo.getTeacherActor(),
                            vo.getRole(),
                            vo.getColinMicType(), //连麦类型
                            liveId,
                            true,
                            linkMic,
                            true);
                    // A failed launch reuses the login-failure path, so the user gets the same
                    // toast handling.
                    if (!result.isSuccess()) {
                        onLoginFailed(result.getErrorMessage(), result.getError());
                    }
                    return;
                }
                if (PLVLiveChannelType.ALONE.equals(channelTypeNew)) {
                    PLVLaunchResult result = PLVSAStreamerAloneActivity.launchStreamer(
                            thisAct,  //Activity
                            vo.getChannelId(), //channel id
                            vo.getInteractUid(), //interact uid
                            nickname,
                            vo.getTeacherAvatar(),
                            vo.getTeacherActor(),
                            vo.getChannelName(), //频道名称
                            vo.getRole(),
                            vo.getColinMicType(), //连麦类型
                            liveId);
                    if (!result.isSuccess()) {
                        onLoginFailed(result.getErrorMessage(), result.getError());
                    }
                    return;
                }
                //不支持开直播间的类型
                String streamerNoSupportToast = getResources().getString(R.string.plv_scene_login_toast_streamer_no_support_type);
                // The message is wrapped in a Throwable because the failure path calls
                // printStackTrace on error and needs it non-null.
                onLoginFailed(streamerNoSupportToast, new Throwable(streamerNoSupportToast));
            }

            @Override
            public void onLoginFailed(String errorMessage, Throwable error) {
                // Delegates with an empty error code, so both failure overloads end in the same
                // handling.
                onLoginFailed(errorMessage, "", error);
            }

            @Override
            public void onLoginFailed(String errorMessage, String errorCode, Throwable error) {
                dismissDialog(getCustomProgressDialog());
                // error is dereferenced, so every caller of the failure path must pass a non-null
                // Throwable.
                error.printStackTrace();
                // 下面这句代码是判断是否没有网络，提示更友好
                errorMessage = StringUtil.formatString(parseThrowableToMessage(error), errorMessage);
                // When the error was an UnknownHostException, errorMessage has already been
                // replaced by the no-network text. Any other error keeps the message that was
                // passed in.
                ToastHelper.showMsgShort(thisAct, errorMessage);
            }
        });


    }
    /**
     * Maps only UnknownHostException to a user-facing no-network message. Every other error, or
     * null, yields null, so the caller keeps its own text.
     */
    private static String parseThrowableToMessage(Throwable error) {
        if (error instanceof UnknownHostException) {
            return "当前网络不可用，请检查网络设置";
        }
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager may be null if initView never ran, hence the guard.
        if (loginManager != null){
            loginManager.destroy();
        }
    }

    /**
     * requires {@link Manifest.permission#RECORD_AUDIO} permission
     *
     * @return true if permission is granted
     */
    private boolean checkAudioPermission() {
        return PLVFastPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Requests the audio permission and logs in as streamer once it is granted;
     * otherwise offers to open the system settings.
     *
     * @param bean LiveCenterBean.
     */
    private void requireAudioPermissionBeforeLogin(final LiveCenterBean bean) {
        // Asks for RECORD_AUDIO alone. The callbacks decide whether login proceeds or a settings
        // prompt appears.
        PLVFastPermission.getInstance().start(this, PLVSugarUtil.listOf(
                Manifest.permission.RECORD_AUDIO
        ), new PLVOnPermissionCallback() {
            @Override
            public void onAllGranted() {
                // Re-enters loginStreamer, whose permission check now passes, so login goes on
                // with the same bean.
                loginStreamer(bean);
            }

            @Override
            public void onPartialGranted(ArrayList<String> granted, ArrayList<String> deniedForever, ArrayList<String> denied) {
                // If the microphone permission turns out to be held after all, no dialog is shown,
                // and no login is started from here either.
                if (PLVFastPermission.hasPermission(thisAct, Manifest.permission.RECORD_AUDIO)) {
                    return;
                }
                // Offers Cancel or Settings. Neither button retries the login; the user has to tap
                // the item again after granting.
                PLVLoginStreamerConfirmDialog dialog = new PLVLoginStreamerConfirmDialog(thisAct);
                dialog.setTitle("麦克风权限被禁止")
                        .setContent("参与直播需要麦克风权限，请前往系统设置开启权限")
                        .setLeftButtonText("取消")
                        .setLeftBtnListener(new PLVConfirmDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, View v) {
                                dialog.dismiss();
                            }
                        })
                        .setRightButtonText("前往设置")
                        .setRightBtnListener(new PLVConfirmDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, View v) {
                                PLVFastPermission.getInstance().jump2Settings(thisAct);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * A confirm dialog with a fixed 260 dp width and its own layout, used only for the microphone
     * prompt.
     */
    private static class PLVLoginStreamerConfirmDialog extends PLVConfirmDialog {

        public PLVLoginStreamerConfirmDialog(Context context) {
            super(context);
        }

        @Override
        protected float dialogWidthInDp() {
            return 260;
        }

        @Override
        protected int layoutId() {
            return R.layout.plv_login_streamer_confirm_window_layout;
        }
    }

    /**
     * item点击事件
     */
    @Override
    public void listItemChildClick(View v, LiveCenterBean bean) {
        // A null bean is ignored for all three buttons.
        if (bean == null) {
            return;
        }
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_premiere://首播
                // The first-show button takes the same path as tapping the whole row.
                assignChannelId(bean.getLiveId());
                break;
            case R.id.tv_delete://删除
                deleteLive(bean.getLiveId());
                break;
            case R.id.tv_edit://编辑
                bundle = new Bundle();
                bundle.putString("type", "update");
                // A null live id is sent as an empty string.
                bundle.putString("GET_LIVE_ID", StringUtil.formatString(bean.getLiveId(), ""));
                ARouter.getInstance().build("/create/edit_live").with(bundle).navigation(this);
                break;
        }
    }

    /**
     * 删除直播
     */
    private void deleteLive(String liveId) {
        // The progress dialog is dismissed in the result callback whatever the outcome.
        showDialog(getCustomProgressDialog());
        RxHttpJavaTools.deleteLive(this, liveId, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> result) {
                dismissDialog(getCustomProgressDialog());
                // Only on success is a reload broadcast, through the type-10277 notification that
                // handNotification listens for. The server's status_desc is toasted in both cases.
                if ((Boolean) result.get("success")) {
                    sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 10277, null));
                }
                ToastHelper.showMsgShort(LiveCenterActivity.this, (String) result.get("status_desc"));
            }
        });
    }

    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is fetched from the adapter the callback passes in, which can differ from the
        // adapter field.
        LiveCenterBean bean = (LiveCenterBean) adapter.getItem(position);
        if (StringUtil.isEmptyObject(bean)) {
            return;
        }
        assignChannelId(bean.getLiveId());
    }

    /**
     * 获取直播地址
     */
    private void assignChannelId(String liveId) {
        // The progress dialog shown here is dismissed at the start of setLiveInfoData.
        showDialog(getCustomProgressDialog());
        RxHttpJavaTools.assignChannelId(this, liveId, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> result) {
                setLiveInfoData(result);
            }
        });
    }

    /**
     * Routes by the returned live status, once the response and its data are present and the
     * channel id is non-empty. Status "4" or "6" opens a replay, or warns while its file is still
     * being generated. "1", "2" or "5" goes to streamer login, and "3" reports the room as banned.
     * Any other status does nothing. If success is false, only the dialog is dismissed.
     */
    private void setLiveInfoData(HashMap<String, Object> result) {
        dismissDialog(getCustomProgressDialog());
        boolean isSuccess = (boolean) result.get("success");
        if (isSuccess) {
            LiveInfoResponse liveInfoResponse = (LiveInfoResponse) result.get("get_bean");
            if (StringUtil.isEmptyObject(liveInfoResponse)) {
                return;
            }
            LiveCenterBean liveInfoBean = liveInfoResponse.getData();
            if (StringUtil.isEmptyObject(liveInfoBean)) {
                return;
            }
            // An empty channel id means none was assigned, so the user is asked to start later
            // instead.
            if (!StringUtil.isEmpty(liveInfoBean.getChannelId())) {
                String liveStatus = liveInfoBean.getLiveStatus();
                if ("6".equals(liveStatus) || "4".equals(liveStatus)) {
                    //观看回放
                    if (StringUtil.isEmpty(liveInfoBean.getLivePlaybackFileId())) {
                        ToastHelper.showMsgShort(thisAct, "回放视频正在生成中，请稍后观看");
                    } else {
                        loginPlayback(liveInfoBean);
                    }
                } else if ("1".equals(liveStatus) || "2".equals(liveStatus) || "5".equals(liveStatus)) {
                    //开播
                    loginStreamer(liveInfoBean);
                } else if ("3".equals(liveStatus)) {
                    //直播间已被禁播
                    ToastHelper.showMsgShort(thisAct, "该直播间已被禁播");
                }
            } else {
                ToastHelper.showMsgShort(this, "当前直播频道较多，请稍后再开播");
            }
        }
    }

    //直播频道入口类型 1:保利威直播 2:保利威直播电商
    private PLVLiveScene curScene = PLVLiveScene.CLOUDCLASS;

    /**
     * 观看回放
     */
    private void loginPlayback(LiveCenterBean liveInfoBean) {
        showDialog(getCustomProgressDialog());
        // These three account values go to loginPlaybackNew and, after success, to
        // PLVLiveChannelConfigFiller.setupAccount.
        final String privateToken = StringUtil.formatString("YOUR_PRIVATE_TOKEN", "");
        final String appId = StringUtil.formatString("YOUR_APP_ID", "");
        final String appSecret = StringUtil.formatString("YOUR_APP_SECRET", "");
        final String vid = StringUtil.formatString(liveInfoBean.getLivePlaybackFileId(), "");
        final String channelId = StringUtil.formatString(liveInfoBean.getChannelId(), "");
        String liveTemplate = StringUtil.formatString(liveInfoBean.getStartLiveTemplate(), "");
        String backLiveId = StringUtil.formatString(liveInfoBean.getLiveId(), "");
        final String liveId = backLiveId;

        // Extra room data handed to either playback screen. Null bean values are stored as null
        // entries.
        HashMap liveTag = new HashMap<>();

        liveTag.put("qrUrl", liveInfoBean.getQrUrl());
        liveTag.put("liveName", liveInfoBean.getLiveName());
        liveTag.put("shareUrl", liveInfoBean.getShareUrl());
        liveTag.put("viewer", liveInfoBean.getViewer());

        // The template sets curScene only for "1" or "2". Any other value keeps whatever scene an
        // earlier call left, starting from CLOUDCLASS. For example, a "2" followed by a later "3"
        // still opens the e-commerce screen.
        if ("1".equals(liveTemplate)) {
            curScene = PLVLiveScene.CLOUDCLASS;
        } else if ("2".equals(liveTemplate)) {
            curScene = PLVLiveScene.ECOMMERCE;
        }
        loginManager.loginPlaybackNew(privateToken, appId, appSecret, channelId, vid, new IPLVSceneLoginManager.OnLoginListener<PLVPlaybackLoginResult>(){

            @Override
            public void onLoginSuccess(final PLVPlaybackLoginResult loginResultModel) {
                dismissDialog(getCustomProgressDialog());
                // The account is stored before either launch, so the playback screens can use it.
                PLVLiveChannelConfigFiller.setupAccount(appSecret, privateToken, appId);
                final PLVLiveChannelType channelType = loginResultModel.getChannelTypeNew();
                // Each scene first checks that it supports the returned channel type. An
                // unsupported type only gets a toast and nothing is launched.
                switch (curScene) {
                    case CLOUDCLASS:
                        if (PLVLiveScene.isCloudClassSceneSupportType(channelType)) {
                            // The cloud-class launcher also takes the channel type, unlike the
                            // e-commerce one below. The viewer identity comes from PlvLiveUtils.
                            PLVLaunchResult result = PLVLCCloudClassActivity.launchPlayback(
                                    thisAct, //Activity
                                    channelId, //频道 id
                                    channelType, //频道类型
                                    vid, //回放视频Id
                                    PlvLiveUtils.getInstance().getViewerId(), //观看端用户id
                                    PlvLiveUtils.getInstance().getViewerName(), //观看端用户名
                                    PlvLiveUtils.getInstance().getViewerAvatar(), //观看端用户头像
                                    liveId,
                                    liveTag,
                                    0);
                            if (!result.isSuccess()) {
                                ToastUtils.showShort(result.getErrorMessage());
                            }
                        } else {
                            ToastUtils.showShort(R.string.plv_scene_login_toast_cloudclass_no_support_type);
                        }
                        break;
                    case ECOMMERCE:
                        if (PLVLiveScene.isLiveEcommerceSceneSupportType(channelType)) {
                            PLVLaunchResult result = PLVECLiveEcommerceActivity.launchPlayback(
                                    thisAct, //Activity
                                    channelId, //频道 id
                                    vid, //回放视频Id
                                    PlvLiveUtils.getInstance().getViewerId(), //观看端用户id
                                    PlvLiveUtils.getInstance().getViewerName(), //观看端用户名
                                    PlvLiveUtils.getInstance().getViewerAvatar(), //观看端用户头像
                                    liveId,
                                    liveTag,
                                    0);
                            if (!result.isSuccess()) {
                                ToastUtils.showShort(result.getErrorMessage());
                            }
                        } else {
                            ToastUtils.showShort(R.string.plv_scene_login_toast_liveecommerce_no_support_type);
                        }
                        break;

                }
            }

            @Override
            public void onLoginFailed(String errorMessage, Throwable error) {
                // error is dereferenced for the log line, so a null Throwable here would throw.
                dismissDialog(getCustomProgressDialog());
                ToastUtils.showShort(errorMessage);
                Logger.e("loginPlayback onLoginFailed:" + error.getMessage());
            }
        });
    }

}
