package com.velrodex.easy.weiliao.uis.adapters;

import android.content.Context;
import android.widget.Scroller;

/** Scroller that always takes the same time, set into the main ViewPager to slow its page changes. */
public class FixedSpeedScroller extends Scroller {
    private static final int DURATION = 500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
