// Stand-in for the Umeng social SDK's BaseShareContent (com.umeng.socialize.media): title, text, link and image of a share.
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    private String title;
    private String shareContent;
    private String targetUrl;
    private UMImage shareImage;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public UMImage getShareImage() {
        return shareImage;
    }
}
