package com.velrodex.easy.weiliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view of the news list rows. */
public class YJImageview extends ImageView {
    public YJImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
