// Stand-in for the Polyv live SDK's PLVLiveSDKConfig (com.easefun.polyv.livecommon.module.config): keeps the settings it is given.
package com.easefun.polyv.livecommon.module.config;

import android.app.Application;

public class PLVLiveSDKConfig {
    private static Parameter parameter;

    public static void init(Parameter param) {
        parameter = param;
    }

    public static class Parameter {
        private final Application application;
        private boolean openDebugLog;
        private boolean enableHttpDns;

        public Parameter(Application application) {
            this.application = application;
        }

        public Parameter isOpenDebugLog(boolean open) {
            this.openDebugLog = open;
            return this;
        }

        public Parameter isEnableHttpDns(boolean enable) {
            this.enableHttpDns = enable;
            return this;
        }
    }
}
