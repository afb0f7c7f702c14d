package com.elririo.viewmode.manager;

import android.app.Activity;

import com.easefun.polyv.livecloudclass.scenes.PLVLCCloudClassActivity;
import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfigFiller;
import com.easefun.polyv.livecommon.module.config.PLVLiveScene;
import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;
import com.easefun.polyv.livecommon.module.utils.elan.PlvLiveUtils;
import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult;
import com.easefun.polyv.liveecommerce.scenes.PLVECLiveEcommerceActivity;
import com.plv.livescenes.config.PLVLiveChannelType;
import com.plv.livescenes.feature.login.IPLVSceneLoginManager;
import com.plv.livescenes.feature.login.PLVLiveLoginResult;
import com.plv.livescenes.feature.login.PLVPlaybackLoginResult;
import com.plv.livescenes.feature.login.PLVSceneLoginManager;
import com.quaranor.util.ToastHelper;

import java.util.HashMap;

import org.belveto.framework.util.StringUtil;

/**
 * 观看端进入直播间：按直播状态进入直播或回放，按观看模板（1 云课堂 2 直播带货）选择观看界面。
 */
public class LiveLogicManager {

    private final IPLVSceneLoginManager loginManager = new PLVSceneLoginManager();

    /**
     * 直播列表条目：直播中或暂停中进入直播间，已结束或回放看回放，已封禁给出提示
     */
    public void onItemClick(Activity activity, LiveCenterBean bean) {
        if (StringUtil.isEmptyObject(bean)) {
            return;
        }
        String liveStatus = bean.getLiveStatus();
        if ("1".equals(liveStatus) || "5".equals(liveStatus)) {
            loginLive(activity, bean);
        } else if ("4".equals(liveStatus) || "6".equals(liveStatus)) {
            if (StringUtil.isEmpty(bean.getLivePlaybackFileId())) {
                ToastHelper.showMsgShort(activity, "回放视频正在生成中，请稍后观看");
            } else {
                loginPlayback(activity, bean);
            }
        } else if ("3".equals(liveStatus)) {
            ToastHelper.showMsgShort(activity, "该直播间已被禁播");
        } else {
            ToastHelper.showMsgShort(activity, "直播尚未开始");
        }
    }

    /**
     * 登录并进入直播间
     */
    public void loginLive(final Activity activity, final LiveCenterBean bean) {
        final String channelId = StringUtil.formatString(bean.getChannelId(), "");
        final String liveId = StringUtil.formatString(bean.getLiveId(), "");
        final HashMap liveTag = liveTag(bean);
        final PLVLiveScene scene = "2".equals(bean.getViewLiveTemplate()) ? PLVLiveScene.ECOMMERCE : PLVLiveScene.CLOUDCLASS;
        loginManager.loginLiveNew("", "", "", channelId, new IPLVSceneLoginManager.OnLoginListener<PLVLiveLoginResult>() {
            @Override
            public void onLoginSuccess(PLVLiveLoginResult result) {
                PLVLiveChannelType channelType = result.getChannelTypeNew();
                PLVLaunchResult launchResult = null;
                if (scene == PLVLiveScene.ECOMMERCE && PLVLiveScene.isLiveEcommerceSceneSupportType(channelType)) {
                    launchResult = PLVECLiveEcommerceActivity.launchLive(activity, channelId,
                            PlvLiveUtils.getInstance().getViewerId(), PlvLiveUtils.getInstance().getViewerName(),
                            PlvLiveUtils.getInstance().getViewerAvatar(), liveId, liveTag);
                } else if (PLVLiveScene.isCloudClassSceneSupportType(channelType)) {
                    launchResult = PLVLCCloudClassActivity.launchLive(activity, channelId, channelType,
                            PlvLiveUtils.getInstance().getViewerId(), PlvLiveUtils.getInstance().getViewerName(),
                            PlvLiveUtils.getInstance().getViewerAvatar(), liveId, liveTag);
                }
                if (launchResult == null) {
                    ToastHelper.showMsgShort(activity, "暂不支持该类型的直播");
                } else if (!launchResult.isSuccess()) {
                    ToastHelper.showMsgShort(activity, launchResult.getErrorMessage());
                }
            }

            @Override
            public void onLoginFailed(String errorMessage, Throwable error) {
                ToastHelper.showMsgShort(activity, errorMessage);
            }
        });
    }

    /**
     * 登录并观看回放
     */
    public void loginPlayback(final Activity activity, final LiveCenterBean bean) {
        final String channelId = StringUtil.formatString(bean.getChannelId(), "");
        final String vid = StringUtil.formatString(bean.getLivePlaybackFileId(), "");
        final String liveId = StringUtil.formatString(bean.getLiveId(), "");
        final HashMap liveTag = liveTag(bean);
        final PLVLiveScene scene = "2".equals(bean.getViewLiveTemplate()) ? PLVLiveScene.ECOMMERCE : PLVLiveScene.CLOUDCLASS;
        loginManager.loginPlaybackNew("", "", "", channelId, vid, new IPLVSceneLoginManager.OnLoginListener<PLVPlaybackLoginResult>() {
            @Override
            public void onLoginSuccess(PLVPlaybackLoginResult result) {
                PLVLiveChannelConfigFiller.setupAccount("", "", "");
                PLVLiveChannelType channelType = result.getChannelTypeNew();
                PLVLaunchResult launchResult = null;
                if (scene == PLVLiveScene.ECOMMERCE && PLVLiveScene.isLiveEcommerceSceneSupportType(channelType)) {
                    launchResult = PLVECLiveEcommerceActivity.launchPlayback(activity, channelId, vid,
                            PlvLiveUtils.getInstance().getViewerId(), PlvLiveUtils.getInstance().getViewerName(),
                            PlvLiveUtils.getInstance().getViewerAvatar(), liveId, liveTag, 0);
                } else if (PLVLiveScene.isCloudClassSceneSupportType(channelType)) {
                    launchResult = PLVLCCloudClassActivity.launchPlayback(activity, channelId, channelType, vid,
                            PlvLiveUtils.getInstance().getViewerId(), PlvLiveUtils.getInstance().getViewerName(),
                            PlvLiveUtils.getInstance().getViewerAvatar(), liveId, liveTag, 0);
                }
                if (launchResult == null) {
                    ToastHelper.showMsgShort(activity, "暂不支持该类型的回放");
                } else if (!launchResult.isSuccess()) {
                    ToastHelper.showMsgShort(activity, launchResult.getErrorMessage());
                }
            }

            @Override
            public void onLoginFailed(String errorMessage, Throwable error) {
                ToastHelper.showMsgShort(activity, errorMessage);
            }
        });
    }

    private HashMap liveTag(LiveCenterBean bean) {
        HashMap<String, String> liveTag = new HashMap<>();
        liveTag.put("qrUrl", bean.getQrUrl());
        liveTag.put("liveName", bean.getLiveName());
        liveTag.put("shareUrl", bean.getShareUrl());
        liveTag.put("viewer", bean.getViewer());
        return liveTag;
    }

    public void onDestroy() {
        loginManager.destroy();
    }
}
