/*
 * TextView subclass that adds no behaviour; it only takes the XML constructor arguments.
 */
package com.velrodex.easy.weiliao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Names who liked a moment. */
public class PraiseListView extends TextView {
    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
