// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location): a position fix with its city.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private final String city;

    public AMapLocation(String provider, double latitude, double longitude, String city) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public AMapLocException getAMapException() {
        return new AMapLocException(0);
    }
}
