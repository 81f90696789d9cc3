package com.velrodex.easy.weiliao.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView that can break lines at any character instead of at word ends. */
public class AutoSplitTextView extends TextView {
    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoSplitEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBreakStrategy(enabled ? Layout.BREAK_STRATEGY_SIMPLE : Layout.BREAK_STRATEGY_HIGH_QUALITY);
        }
    }
}
