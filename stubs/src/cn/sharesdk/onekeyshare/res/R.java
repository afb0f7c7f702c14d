// Stand-in for ShareSDK's onekeyshare R (cn.sharesdk.onekeyshare.res): looks up the app's string resources by name.
package cn.sharesdk.onekeyshare.res;

import android.content.Context;

public final class R {

    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
