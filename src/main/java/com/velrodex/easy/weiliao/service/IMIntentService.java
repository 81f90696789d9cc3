package com.velrodex.easy.weiliao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

/** Keeps the chat socket up: each start reconnects to the stored "host___port" when the socket is down. */
public class IMIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (App.socket == null || !App.socket.connected()) {
            String address = ToolsUtils.savesocketstr(this, "", "", 2);
            if (address.contains("___")) {
                String[] parts = address.split("___");
                App.getInstance().initSocket(parts[0], parts[1]);
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
