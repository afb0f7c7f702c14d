// Stand-in for the Polyv live SDK's PLVOnPermissionCallback (com.plv.foundationsdk.permission).
package com.plv.foundationsdk.permission;

import java.util.ArrayList;

public interface PLVOnPermissionCallback {
    void onAllGranted();

    void onPartialGranted(ArrayList<String> granted, ArrayList<String> deniedForever, ArrayList<String> denied);
}
