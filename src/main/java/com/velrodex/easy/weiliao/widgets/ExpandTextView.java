/*
 * TextView subclass that only passes its XML attributes to the parent and adds nothing else.
 */
package com.velrodex.easy.weiliao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text of a moment. */
public class ExpandTextView extends TextView {
    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
