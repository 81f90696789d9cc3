/* Stand-in for AndroidUtilCode's ServiceUtils. */
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public final class ServiceUtils {

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean stopService(Class<?> cls) {
        return Utils.getApp().stopService(new Intent(Utils.getApp(), cls));
    }
}
