// Stand-in for the Polyv live SDK's PLVLSLiveStreamerActivity (com.easefun.polyv.livestreamer.scenes): 三分屏开播 screen. It shows the channel it was launched for.
package com.easefun.polyv.livestreamer.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult;

public class PLVLSLiveStreamerActivity extends Activity {

    public static PLVLaunchResult launchStreamer(Activity activity, String channelId, String viewerId, String nickName, String avatarUrl,
            String actor, String role, String colinMicType, String liveId, boolean isOpenMic, boolean isOpenCamera,
            boolean isFrontCamera) {
        Intent intent = new Intent(activity, PLVLSLiveStreamerActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("nickName", nickName);
        activity.startActivity(intent);
        return PLVLaunchResult.success();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("三分屏开播\n频道：" + getIntent().getStringExtra("channelId") + "\n讲师：" + getIntent().getStringExtra("nickName"));
        setContentView(text);
    }
}
