/*
 * LinearLayout subclass that adds no behaviour; it exists only so that XML layouts can declare it.
 */
package com.velrodex.easy.weiliao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Images of a moment. */
public class MultiImageView extends LinearLayout {
    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
