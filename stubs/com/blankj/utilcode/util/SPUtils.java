/* Stand-in for AndroidUtilCode's SPUtils: a named SharedPreferences file. */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * A new instance on each call; AndroidUtilCode caches one per name.
     */
    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
