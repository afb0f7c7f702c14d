// Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller).
// A share is recorded in SHARED and reported to the listener as done; a sign-in answers with a test identity.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    /** Every share made, in order: platform, title, text, url and image. */
    public static final List<Map<String, String>> SHARED = new ArrayList<Map<String, String>>();

    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMediaObject shareMedia;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setShareMedia(UMediaObject media) {
        this.shareMedia = media;
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        record(platform.name());
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, 200, new SocializeEntity());
        }
    }

    /** The share panel: recorded as one share to the platform "PANEL" (the user picks no platform here). */
    public void openShare(Activity activity, boolean forceLogin) {
        record("PANEL");
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        Bundle value = new Bundle();
        value.putString("uid", testId(platform));
        value.putString("openid", testId(platform));
        value.putString("access_token", "token_" + testId(platform));
        listener.onComplete(value, platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", testId(platform));
        info.put("openid", testId(platform));
        info.put("unionid", testId(platform));
        info.put("screen_name", "测试用户");
        info.put("nickname", "测试用户");
        info.put("gender", "1");
        info.put("sex", "1");
        info.put("profile_image_url", "");
        info.put("headimgurl", "");
        listener.onComplete(200, info);
    }

    private static String testId(SHARE_MEDIA platform) {
        return "test_" + platform.name().toLowerCase();
    }

    private void record(String platform) {
        Map<String, String> share = new HashMap<String, String>();
        share.put("platform", platform);
        share.put("text", shareContent);
        if (shareMedia instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) shareMedia;
            share.put("title", content.getTitle());
            share.put("text", content.getShareContent());
            share.put("url", content.getTargetUrl());
            share.put("image", content.getShareImage() == null ? null : content.getShareImage().toUrl());
        } else if (shareMedia instanceof UMImage) {
            share.put("image", ((UMImage) shareMedia).toUrl());
        }
        synchronized (SHARED) {
            SHARED.add(share);
        }
    }
}
