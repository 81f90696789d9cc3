/*
 * Asks NotificationManagerCompat whether the app may currently post notifications.
 */
package com.velrodex.easy.weiliao.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/** Notification permission state. */
public class NotificationPageHelper {

    public static boolean isOpenNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
