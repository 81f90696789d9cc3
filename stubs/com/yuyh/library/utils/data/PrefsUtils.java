package com.yuyh.library.utils.data;

import android.content.Context;
import android.content.SharedPreferences;

/* Stand-in for the yuyh library's SharedPreferences wrapper. */
public class PrefsUtils {

    private final SharedPreferences prefs;

    public PrefsUtils(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
