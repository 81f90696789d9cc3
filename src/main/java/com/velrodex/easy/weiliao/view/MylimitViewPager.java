/*
 * ViewPager that ignores swipe paging while setNoScroll(true) is in effect.
 */
package com.velrodex.easy.weiliao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager whose swipe paging can be switched off. */
public class MylimitViewPager extends ViewPager {
    private boolean noScroll;

    public MylimitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With noScroll set, both overrides return false without reaching ViewPager, so drags
        // neither turn pages nor get taken from child views; setCurrentItem still pages.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
