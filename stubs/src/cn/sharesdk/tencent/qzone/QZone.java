// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): its share also takes a title, link and site.
package cn.sharesdk.tencent.qzone;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.AbstractWeibo;

public class QZone extends AbstractWeibo {

    public QZone() {
        super("QZone");
    }

    public void share(String title, String titleUrl, String text, String comment, String imagePath,
            String site, String siteUrl) {
        Map<String, String> share = new HashMap<String, String>();
        share.put("title", title);
        share.put("url", titleUrl);
        share.put("text", text);
        share.put("comment", comment);
        share.put("image", imagePath);
        share.put("site", site);
        share.put("siteUrl", siteUrl);
        shared(share);
    }
}
