/*
 * Popup holding a ListView that shows each item's toString() and reports clicks and long clicks by
 * position to the listeners set on it. The constructor sizes the popup to its content, sets a
 * white background, makes it focusable and lets outside touches reach it. Both listeners must be
 * set before the list can be tapped, because the handlers call them directly.
 */
package com.velrodex.easy.weiliao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/** Drop-down popup listing items; reports clicks and long clicks by position. */
public class SpinerPopWindow<T> extends PopupWindow {
    private final ListView listView;
    private OnitemClickListener onitemClickListener;
    private OnitemLongClickListener onitemLongClickListener;

    public SpinerPopWindow(Context context, int animStyle) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background set, a tap outside the popup closes
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(animStyle);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row position is passed on; the caller maps it back to the list it gave
                // setList.
                onitemClickListener.itemclick(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onitemLongClickListener.longitemclick(position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public void setList(List<T> list) {
        // Each call builds a new adapter over the given list, replacing the old one; rows use the
        // platform's one-line layout.
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, list));
    }

    public void setOnitemClickListener(OnitemClickListener listener) {
        onitemClickListener = listener;
    }

    public void setOnitemLongClickListener(OnitemLongClickListener listener) {
        onitemLongClickListener = listener;
    }

    public interface OnitemClickListener {
        void itemclick(int position);
    }

    public interface OnitemLongClickListener {
        void longitemclick(int position);
    }
}
