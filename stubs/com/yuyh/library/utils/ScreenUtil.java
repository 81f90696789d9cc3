package com.yuyh.library.utils;

import android.content.res.Resources;

/* Stand-in for the yuyh library's screen helpers (system display density, no Context). */
public class ScreenUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
