package com.yuyh.library.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/* Stand-in for the yuyh library's toasts: shown on the main thread with the application Context that
 * init(Context) keeps (called by the base screens when created, and by the Application). */
public class ToastUtils {

    private static Context context;
    private static Toast single;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public void showLongToast(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
    }

    /** Replaces the toast shown before by this method. */
    public void showSingleToast(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (single != null) {
                single.cancel();
            }
            single = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            single.show();
        });
    }
}
