/*
 * Holds a single shared instance that configures the live SDK and returns the current viewer's id,
 * name and avatar as strings. All three values are read from SessionUtil each time they are
 * requested.
 */
package com.easefun.polyv.livecommon.module.utils.elan;

import android.app.Application;

import com.easefun.polyv.livecommon.module.config.PLVLiveSDKConfig;

import org.belveto.framework.util.SessionUtil;
import org.belveto.framework.util.StringUtil;

public class PlvLiveUtils {

    private static PlvLiveUtils instance;

    private PlvLiveUtils(){}

    /**
     * The instance is created on first call. The lock is taken only while the field is still null,
     * and the second check stops two threads from both creating one.
     */
    public static PlvLiveUtils getInstance(){
        if (instance == null) {
            synchronized (PlvLiveUtils.class){
                if (instance == null) {
                    instance = new PlvLiveUtils();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        // The SDK is configured with debug logging on and HTTP DNS off.
        PLVLiveSDKConfig.init(new PLVLiveSDKConfig.Parameter(application)
                .isOpenDebugLog(true)
                .isEnableHttpDns(false));
    }

    //获取当前用户id
    public String getViewerId(){
        // Concatenating with the empty string converts the person id to a String whatever its
        // type.
        return "" + SessionUtil.getInstance().getPersonId();
    }

    //获取当前用户name
    public String getViewerName(){
        // The person id that getViewerId returns is passed as the second argument to formatString.
        return StringUtil.formatString(SessionUtil.getInstance().getPersonSession().getPerson_iname(), SessionUtil.getInstance().getPersonId());
    }

    //获取当前用户avatar
    public String getViewerAvatar(){
        return StringUtil.formatString(SessionUtil.getInstance().getPersonSession().getPic(), "");
    }

}
