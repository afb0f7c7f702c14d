// Stand-in for the Polyv live SDK's PLVFastPermission (com.plv.foundationsdk.permission). It answers from the
// permissions the device has granted; it asks for none itself.
package com.plv.foundationsdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class PLVFastPermission {
    private static final PLVFastPermission instance = new PLVFastPermission();

    public static PLVFastPermission getInstance() {
        return instance;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void start(Activity activity, List<String> permissions, PLVOnPermissionCallback callback) {
        ArrayList<String> granted = new ArrayList<String>();
        ArrayList<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            (hasPermission(activity, permission) ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            callback.onAllGranted();
        } else {
            callback.onPartialGranted(granted, new ArrayList<String>(), denied);
        }
    }

    public void jump2Settings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
