/*
 * Whenever this receiver is triggered, it starts the push service through a ServiceManager with
 * the launcher icon as notification icon, unless the "needPush" preference is false; that
 * preference counts as on when unset.
 */
package com.elririo.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elririo.activity.R;
import com.quaranor.util.SharedPreferencesHelper;

public class RebootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean needPush = SharedPreferencesHelper.getBoolean(context, "needPush", true);
        if(needPush) {
            ServiceManager serviceManager = new ServiceManager(context);
    		serviceManager.setNotificationIcon(R.drawable.ic_launcher);
    		serviceManager.startService();
        }
	}

}
