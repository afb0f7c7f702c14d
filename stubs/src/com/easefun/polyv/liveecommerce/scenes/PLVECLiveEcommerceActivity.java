// Stand-in for the Polyv live SDK's PLVECLiveEcommerceActivity (com.easefun.polyv.liveecommerce.scenes): 直播带货 live and playback screen. It shows the channel it was launched for
// and, as the SDK's room hosts the app's panels, a button 职位与商品 that opens the job and goods panel for the room's
// live id (viewer role "2").
package com.easefun.polyv.liveecommerce.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.easefun.polyv.livecommon.module.modules.elan.WatcherGoodsHomeFragmentDialog;
import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult;

import java.util.HashMap;

public class PLVECLiveEcommerceActivity extends AppCompatActivity {

    public static PLVLaunchResult launchPlayback(Activity activity, String channelId, String vid, String viewerId, String viewerName,
            String viewerAvatar, String liveId, HashMap liveTag, int videoListType) {
        Intent intent = new Intent(activity, PLVECLiveEcommerceActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("liveId", liveId);
        intent.putExtra("vid", vid);
        activity.startActivity(intent);
        return PLVLaunchResult.success();
    }

    public static PLVLaunchResult launchLive(Activity activity, String channelId, String viewerId, String viewerName,
            String viewerAvatar, String liveId, HashMap liveTag) {
        Intent intent = new Intent(activity, PLVECLiveEcommerceActivity.class);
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
            text.setText("直播带货\n频道：" + getIntent().getStringExtra("channelId"));
        } else {
            text.setText("直播带货回放\n频道：" + getIntent().getStringExtra("channelId") + "\n回放：" + getIntent().getStringExtra("vid"));
        }
        showRoom(this, text);
    }

    /** Shows the room: its label, and the 职位与商品 button opening the panel for the room's live id. */
    public static void showRoom(final FragmentActivity room, TextView text) {
        Button panel = new Button(room);
        panel.setText("职位与商品");
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatcherGoodsHomeFragmentDialog.newInstance(room, "2", false, room.getIntent().getStringExtra("liveId"))
                        .show(room.getSupportFragmentManager(), "职位与商品");
            }
        });
        LinearLayout content = new LinearLayout(room);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(text);
        content.addView(panel);
        room.setContentView(content);
    }
}
