package com.velrodex.easy.weiliao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service of a video call; MainActivity only checks and stops it by name. */
public class VideoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
