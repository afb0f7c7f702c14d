// Stand-in for ShareSDK's per-platform store of the signed-in account (cn.sharesdk.framework).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class WeiboDb {
    private final Map<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    void put(String key, String value) {
        values.put(key, value);
    }
}
