package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/* Stand-in for the SpringView pull container (nothing is drawn): a pull down while its first child is at the top
 * calls onRefresh, a pull up while the child is at its end calls onLoadmore; one call at a time until
 * onFinishFreshAndLoad(); none while disabled. */
public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private boolean enable = true;
    private boolean busy;
    private float downY;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void onFinishFreshAndLoad() {
        busy = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && enable && !busy && listener != null) {
            float dy = ev.getY() - downY;
            int slop = 3 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
            View child = getChildAt(0);
            if (dy > slop && !child.canScrollVertically(-1)) {
                busy = true;
                listener.onRefresh();
            } else if (dy < -slop && !child.canScrollVertically(1)) {
                busy = true;
                listener.onLoadmore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
