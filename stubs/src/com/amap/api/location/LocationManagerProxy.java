// Stand-in for the AMap location SDK's LocationManagerProxy (com.amap.api.location). It reports the position set by
// the system properties location.lat, location.lng and location.city (default: 北京市, 39.908, 116.397).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean gpsEnable = true;

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        final AMapLocation location = new AMapLocation(provider,
                Double.parseDouble(System.getProperty("location.lat", "39.908")),
                Double.parseDouble(System.getProperty("location.lng", "116.397")),
                System.getProperty("location.city", "北京市"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(location);
            }
        });
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void removeUpdates(AMapLocationListener listener) {
        handler.removeCallbacksAndMessages(null);
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }
}
