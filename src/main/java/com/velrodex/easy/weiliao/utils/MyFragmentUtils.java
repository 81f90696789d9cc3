package com.velrodex.easy.weiliao.utils;

import android.app.Activity;

/** Keeps the main screen reachable for the fragments while it lives. */
public class MyFragmentUtils {

    public static Activity activity;

    public static void init(Activity mainActivity) {
        activity = mainActivity;
    }

    public static void onDestory() {
        activity = null;
    }
}
