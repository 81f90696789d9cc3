package com.velrodex.easy.weiliao.constant;

import android.os.Environment;

/** App-wide constants: the backend address and the update download folder. */
public class Constant {
    public static String BASE_URL = System.getProperty("weiliao.server", "http://127.0.0.1:8899/");
    public static String APK_URL = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
}
