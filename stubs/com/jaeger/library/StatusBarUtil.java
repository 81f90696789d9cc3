package com.jaeger.library;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/* Stand-in for the StatusBarUtil library: status bar colour and a see-through status bar over an image. */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Lays the content under a black status bar of the given alpha (0-255) and moves needOffsetView down by the bar's height. */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
        Resources res = activity.getResources();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
        lp.topMargin += res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        needOffsetView.setLayoutParams(lp);
    }
}
