/*
 * Handles only the show-notification broadcast by reading the notification fields from the
 * intent's extras and passing them to a new Notifier. Nothing is shown when the "push_switch"
 * preference is false; it counts as on when unset.
 */
package com.elririo.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaranor.util.SharedPreferencesHelper;

public final class NotificationReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Constants.ACTION_SHOW_NOTIFICATION.equals(action)) {
    	
      String notificationId = intent.getStringExtra(Constants.NOTIFICATION_ID);
      String notificationApiKey = intent.getStringExtra(Constants.NOTIFICATION_API_KEY);
      String notificationTitle = intent.getStringExtra(Constants.NOTIFICATION_TITLE);
      String notificationMessage = intent.getStringExtra(Constants.NOTIFICATION_MESSAGE);
      String notificationUri = intent.getStringExtra(Constants.NOTIFICATION_URI);
      String notificationFrom = intent.getStringExtra(Constants.NOTIFICATION_FROM);
      String packetId = intent.getStringExtra(Constants.PACKET_ID);
      // Gives -1 when the extra is absent; Notifier auto-cancels only when this count is 0.
      int notificationNums = intent.getIntExtra(Constants.NOTIFICATION_NUM, -1);
      
      boolean isPush = SharedPreferencesHelper.getBoolean(context, "push_switch", true);
      
      // Prints the switch state to standard output.
      System.out.println("是否开启推送=====>" + isPush);
      
      if(isPush){
    	  
	      Notifier notifier = new Notifier(context);
	      notifier.notify(
	          notificationNums, notificationId, notificationApiKey, notificationTitle, notificationMessage, notificationUri, notificationFrom,
	          packetId);
      
      }
    }
  }

}
