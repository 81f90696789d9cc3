/*
 * TextView that fades between full and 30% opacity from start until stop clears the animation.
 */
package com.velrodex.easy.weiliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/** "Loading" text that pulses while started. */
public class GraidentTextView extends TextView {
    public GraidentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Alpha goes from 1 to 0.3 in 800 ms, and REVERSE plays it back, so one full pulse takes
        // 1600 ms; calling start again replaces the running animation.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }

    public void stop() {
        clearAnimation();
    }
}
