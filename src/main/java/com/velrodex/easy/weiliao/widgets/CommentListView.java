/*
 * LinearLayout subclass that only passes its XML attributes to the parent, adding no behaviour of
 * its own.
 */
package com.velrodex.easy.weiliao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** List of comments under a moment. */
public class CommentListView extends LinearLayout {
    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
