// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media): an image to share, by address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /** An image from the app's resources: its address is the resource's android.resource:// uri. */
    public UMImage(Context context, int resId) {
        this.url = "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public String toUrl() {
        return url;
    }
}
