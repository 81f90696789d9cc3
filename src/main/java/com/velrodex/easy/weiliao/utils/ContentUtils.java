/*
 * Reads the display height in pixels from the context's resource display metrics.
 */
package com.velrodex.easy.weiliao.utils;

import android.content.Context;

/** Screen measures. */
public class ContentUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
