// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). It keeps the feedback it is given;
// deliver() sends a message to the app as the broadcast the SDK would send.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    /** The broadcast action, named after the app id as the SDK names it. */
    public static final String ACTION = "com.igexin.sdk.action.YOUR_GETUI_APP_ID";

    /** Feedback sent so far, each as "taskid/messageid/actionid". */
    public static final List<String> FEEDBACK = new ArrayList<String>();

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        synchronized (FEEDBACK) {
            FEEDBACK.add(taskid + "/" + messageid + "/" + actionid);
        }
        return true;
    }

    /** Sends one pass-through message (action 10001) with its payload to the app's receiver. */
    public static void deliver(Context context, byte[] payload, String taskid, String messageid) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload);
        intent.putExtra("taskid", taskid);
        intent.putExtra("messageid", messageid);
        context.sendBroadcast(intent);
    }
}
