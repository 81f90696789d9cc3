package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/* Stand-in for the BQMM emoji SDK's send button: a plain Button. */
public class BQMMSendButton extends Button {

    public BQMMSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
