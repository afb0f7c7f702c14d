// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media): an image to share, by address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
