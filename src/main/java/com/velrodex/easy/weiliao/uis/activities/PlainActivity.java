/*
 * Shared base for the simple screens: subclasses give only a title, and initViews writes the
 * Intent extras into the content TextView of the activity_plain layout.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.velrodex.easy.weiliao.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/** A titled screen that shows the extras it was opened with, one "key: value" line each. */
public abstract class PlainActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        StringBuilder text = new StringBuilder();
        // With no extras the builder stays empty, so the view shows blank text.
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Keys come in the Bundle's own order, and every line ends with a newline,
                // including the last.
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.content)).setText(text);
    }
}
