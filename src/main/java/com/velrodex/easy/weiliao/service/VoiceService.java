package com.velrodex.easy.weiliao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service of a voice call; MainActivity only checks and stops it by name. */
public class VoiceService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
