package com.elririo.viewmode.holder;

import android.app.Activity;

import com.elririo.activity.live.GroupLiveModel;
import com.elririo.control.connect.JsonParams;
import com.elririo.viewmode.cmd.RxHttpJavaTools;
import com.quaranor.util.ToastHelper;

import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;

/**
 * 首页直播条目上的动作
 */
public class LiveHolder {

    private Activity activity;

    public LiveHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * 预约今日直播（isAppoint 为 "0" 时预约，否则取消预约），结果以提示告知
     */
    public void appointTodayLive(Activity context, GroupLiveModel bean) {
        final Activity host = context != null ? context : activity;
        HashMap<String, String> map = new HashMap<>();
        map.put("moduleId", bean.getLive_id());//直播id
        map.put("isFocus", "0".equals(bean.getIsAppoint()) ? "1" : "0");
        map.put("focusType", "10");
        RxHttpJavaTools.appointLive(host, JsonParams.appointLive(map), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> result) {
                ToastHelper.showMsgShort(host, (String) result.get("status_desc"));
            }
        });
    }
}
