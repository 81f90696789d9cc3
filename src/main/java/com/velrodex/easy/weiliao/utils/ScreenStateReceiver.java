package com.velrodex.easy.weiliao.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrodex.easy.weiliao.uis.activities.KeepAppActivity;

/** Keep-alive: screen off starts the 1-pixel KeepAppActivity; screen on sends "finish", which closes it. */
public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            context.startActivity(new Intent(context, KeepAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            context.sendBroadcast(new Intent("finish"));
        }
    }
}
