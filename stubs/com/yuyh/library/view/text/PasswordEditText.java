package com.yuyh.library.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/* Stand-in for the yuyh library's password box: a plain EditText; the spacing between digit cells is only kept. */
public class PasswordEditText extends EditText {

    private int spacingWidth;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacingWidth(int spacingWidth) {
        this.spacingWidth = spacingWidth;
    }
}
