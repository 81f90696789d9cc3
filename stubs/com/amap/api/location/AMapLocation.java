package com.amap.api.location;

import android.location.Location;

/* Stand-in for an AMap location fix (no location service is rebuilt): always a successful GPS-type fix taken now. */
public class AMapLocation extends Location {

    public static final int LOCATION_TYPE_GPS = 1;

    public AMapLocation(double latitude, double longitude) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }
}
