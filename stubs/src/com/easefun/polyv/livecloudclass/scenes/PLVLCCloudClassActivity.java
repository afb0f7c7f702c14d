// Stand-in for the Polyv live SDK's PLVLCCloudClassActivity (com.easefun.polyv.livecloudclass.scenes): 云课堂 live and playback screen. It shows the channel it was launched for
// and, as the SDK's room hosts the app's panels, a button 职位与商品 that opens the job and goods panel for the room's
// live id (viewer role "2").
package com.easefun.polyv.livecloudclass.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult;
import com.easefun.polyv.liveecommerce.scenes.PLVECLiveEcommerceActivity;
import com.plv.livescenes.config.PLVLiveChannelType;

import java.util.HashMap;

public class PLVLCCloudClassActivity extends AppCompatActivity {

    public static PLVLaunchResult launchPlayback(Activity activity, String channelId, PLVLiveChannelType channelType, String vid,
            String viewerId, String viewerName, String viewerAvatar, String liveId, HashMap liveTag, int videoListType) {
        Intent intent = new Intent(activity, PLVLCCloudClassActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("liveId", liveId);
        intent.putExtra("vid", vid);
        activity.startActivity(intent);
        return PLVLaunchResult.success();
    }

    public static PLVLaunchResult launchLive(Activity activity, String channelId, PLVLiveChannelType channelType,
            String viewerId, String viewerName, String viewerAvatar, String liveId, HashMap liveTag) {
        Intent intent = new Intent(activity, PLVLCCloudClassActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("liveId", liveId);
        intent.putExtra("live", true);
        activity.startActivity(intent);
        return PLVLaunchResult.success();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        if (getIntent().getBooleanExtra("live", false)) {
            text.setText("云课堂直播\n频道：" + getIntent().getStringExtra("channelId"));
        } else {
            text.setText("云课堂回放\n频道：" + getIntent().getStringExtra("channelId") + "\n回放：" + getIntent().getStringExtra("vid"));
        }
        PLVECLiveEcommerceActivity.showRoom(this, text);
    }
}
