package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/* Stand-in for the kyleduo SwitchButton: a ToggleButton whose background colour can be set from a colour resource. */
public class SwitchButton extends ToggleButton {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackColorRes(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }
}
