// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), a reporting service that is not
// rebuilt here: it reports nothing. Online parameters come from the system
// properties "umeng.config.<key>" (none set: null, as the SDK answers for a key it has not fetched).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static String getConfigParams(Context context, String key) {
        return System.getProperty("umeng.config." + key);
    }
}
