package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/* Stand-in for the AMap location client (no location service is rebuilt): startLocation() posts one fix to the
 * listener on the main thread, at the system properties weiliao.lat / weiliao.lng (default 39.9042 / 116.4074). */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = () -> listener.onLocationChanged(new AMapLocation(
            Double.parseDouble(System.getProperty("weiliao.lat", "39.9042")),
            Double.parseDouble(System.getProperty("weiliao.lng", "116.4074"))));

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The options do not change the stand-in's single fix. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
    }
}
