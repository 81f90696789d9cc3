package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

/* Stand-in for the JPush client API (no push service is rebuilt): keeps the alias; clears the app's notifications. */
public class JPushInterface {

    /** The alias last set. */
    public static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
