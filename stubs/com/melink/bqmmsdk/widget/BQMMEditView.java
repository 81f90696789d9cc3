package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/* Stand-in for the BQMM emoji SDK's input box: a plain EditText. */
public class BQMMEditView extends EditText {

    public BQMMEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
