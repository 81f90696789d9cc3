/*
 * Re-checks connectivity through ToolsUtils on each change broadcast, stores the result in a
 * shared static flag, and informs EventBus subscribers with a string event.
 */
package com.velrodex.easy.weiliao.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrodex.easy.weiliao.app.App;

import org.greenrobot.eventbus.EventBus;

/** On a connectivity change: sets App.NET_STATE (1 connected, 0 not) and posts "havenet" / "nonet". */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = ToolsUtils.currentNetState(context);
        App.NET_STATE = connected ? 1 : 0;
        EventBus.getDefault().post(connected ? "havenet" : "nonet");
    }
}
