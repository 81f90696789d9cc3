/* Stand-in for AndroidUtilCode's Utils (the served 1.30.7 needs AndroidX): holds the application for the other utils. */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
