package com.wx.wheelview.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/* Stand-in for the WheelView library's array adapter: one text row per item. */
public class ArrayWheelAdapter<T> extends ArrayAdapter<T> {

    public ArrayWheelAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
