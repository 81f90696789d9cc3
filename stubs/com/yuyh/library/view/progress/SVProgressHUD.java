package com.yuyh.library.view.progress;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/* Stand-in for the yuyh library's progress HUD: one horizontal ProgressDialog (0-100) per Context; setText shows it. */
public class SVProgressHUD {

    private static final Map<Context, ProgressDialog> HUDS = new WeakHashMap<>();

    public static ProgressDialog getProgressBar(Context context) {
        ProgressDialog hud = HUDS.get(context);
        if (hud == null) {
            hud = new ProgressDialog(context);
            hud.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            hud.setMax(100);
            HUDS.put(context, hud);
        }
        return hud;
    }

    public static void setText(Context context, String text) {
        ProgressDialog hud = getProgressBar(context);
        hud.setMessage(text);
        if (!hud.isShowing()) {
            hud.show();
        }
    }

    public static void dismiss(Context context) {
        getProgressBar(context).dismiss();
    }
}
