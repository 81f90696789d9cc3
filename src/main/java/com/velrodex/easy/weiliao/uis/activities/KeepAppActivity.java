/*
 * Shows a one-pixel activity in the top-left corner that closes itself once the screen is on. It
 * finishes during creation or resume if the screen is lit, and also whenever a broadcast with the
 * action "finish" arrives. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velrodex.easy.weiliao.R;

public class KeepAppActivity extends AppCompatActivity {
    /**
     * Registered in onCreate and set back to null in onDestroy, so the null check there prevents a
     * second unregister.
     */
    private BroadcastReceiver endReceiver ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("info","====keepappactvity===oncreate");
        //keep app in surface
        Window window = getWindow();
        // Gravity LEFT|TOP makes x and y count from the top-left corner, so 0,0 pins the single
        // pixel there.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // 以下这些设置是为了不影响用户点击程序的其他地方,设成1个像素,这样其实就相当于不存在了
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        setContentView(R.layout.activity_keep_app);
        endReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                KeepAppActivity.this.finish();
            }
        };
        registerReceiver(endReceiver, new IntentFilter("finish"));
        // Checked at once, so an activity started while the screen is already on closes
        // immediately.
        checkScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("info","====keepappactvity===onResume");
        // Repeating the check here closes the activity when it returns to the foreground with the
        // screen lit.
        checkScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("info","====keepappactvity===onPause");
    }

    @Override
    protected void onDestroy() {
        if (endReceiver != null) {
            unregisterReceiver(endReceiver);
            endReceiver = null;
        }
        super.onDestroy();
    }

    private void checkScreen(){
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();// 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
        if (isScreenOn) {
            finish();
        }
    }
}
