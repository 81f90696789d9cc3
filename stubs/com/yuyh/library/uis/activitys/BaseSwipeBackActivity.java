package com.yuyh.library.uis.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/* Stand-in for the yuyh library's titled screen with a back view: after binding, writes getTitleText() into
 * pre_tv_title, makes pre_v_back call onClick (which finishes), then initViews(). No swipe gesture. */
public abstract class BaseSwipeBackActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        String title = getTitleText();
        View titleView = findViewById(idOf("pre_tv_title"));
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        View back = findViewById(idOf("pre_v_back"));
        if (back != null) {
            back.setOnClickListener(this);
        }
        initViews(savedInstanceState);
    }

    protected abstract String getTitleText();

    protected abstract void initViews(Bundle savedInstanceState);

    public void scrollToFinishActivity() {
        finish();
    }
}
