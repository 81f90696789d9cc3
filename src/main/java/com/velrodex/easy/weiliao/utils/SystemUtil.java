/*
 * Checks and requests the READ_PHONE_STATE permission for an activity, and logs the device model
 * and Android release under the tag "SystemUtil"; nothing is stored, so callers check first and
 * request only when the check returns false.
 */
package com.velrodex.easy.weiliao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/** Phone-state permission and device facts. */
public class SystemUtil {

    public static boolean checkReadPhonePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showSystemParameter() {
        Log.i("SystemUtil", "model: " + Build.MODEL + ", android: " + Build.VERSION.RELEASE);
    }

    public static void requestPermission(Activity activity) {
        // Request code 1 is handed back to the activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }
}
