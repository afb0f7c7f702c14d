// Stand-in for the Umeng social SDK's SocializeConfig (com.umeng.socialize.bean): keeps the registered sign-in handlers.
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private static final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

    public void closeToast() {
    }

    public void setSsoHandler(UMSsoHandler handler) {
        synchronized (handlers) {
            handlers.put(handler.getRequestCode(), handler);
        }
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        synchronized (handlers) {
            return handlers.get(requestCode);
        }
    }
}
