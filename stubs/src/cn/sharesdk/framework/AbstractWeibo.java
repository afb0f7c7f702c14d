// Stand-in for ShareSDK's AbstractWeibo (cn.sharesdk.framework): one platform account.
// Authorizing signs in a test user; a share is recorded in SHARED and reported to the listener as done.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.tencent.qzone.QZone;

public class AbstractWeibo {
    /** Every share made, in order: platform, text and image. */
    public static final List<Map<String, String>> SHARED = new ArrayList<Map<String, String>>();

    private static final Map<String, AbstractWeibo> platforms = new HashMap<String, AbstractWeibo>();

    private final String name;
    private final WeiboDb db = new WeiboDb();
    private boolean valid;
    private WeiboActionListener listener;

    protected AbstractWeibo(String name) {
        this.name = name;
    }

    public static void initSDK(Context context) {
    }

    public static synchronized AbstractWeibo getWeibo(Context context, String name) {
        AbstractWeibo weibo = platforms.get(name);
        if (weibo == null) {
            weibo = "QZone".equals(name) ? new QZone() : new AbstractWeibo(name);
            platforms.put(name, weibo);
        }
        return weibo;
    }

    public static String actionToString(int action) {
        switch (action) {
        case 1:
            return "ACTION_AUTHORIZING";
        case 8:
            return "ACTION_USER_INFOR";
        case 9:
            return "ACTION_SHARE";
        default:
            return "ACTION_" + action;
        }
    }

    public String getName() {
        return name;
    }

    public WeiboDb getDb() {
        return db;
    }

    public boolean isValid() {
        return valid;
    }

    public void setWeiboActionListener(WeiboActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        valid = true;
        if (listener != null) {
            listener.onComplete(this, 1, new HashMap<String, Object>());
        }
    }

    public void removeAccount() {
        valid = false;
        db.put("nickname", null);
    }

    public void showUser(String account) {
        db.put("nickname", "测试用户");
        if (listener != null) {
            listener.onComplete(this, 8, new HashMap<String, Object>());
        }
    }

    public void share(String text, String imagePath) {
        Map<String, String> share = new HashMap<String, String>();
        share.put("text", text);
        share.put("image", imagePath);
        shared(share);
    }

    protected void shared(Map<String, String> share) {
        share.put("platform", name);
        synchronized (SHARED) {
            SHARED.add(share);
        }
        if (listener != null) {
            listener.onComplete(this, 9, new HashMap<String, Object>());
        }
    }
}
