package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/* Stand-in for the WheelView picker: a plain ListView; the row at the centre when scrolling stops is reported as
 * selected, a tapped row as clicked (when clickable). */
public class WheelView<T> extends ListView {

    public enum Skin { Common, Holo, None }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public interface OnWheelItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    private ArrayWheelAdapter<T> adapter;
    private boolean clickable;
    private OnWheelItemClickListener<T> clickListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener((parent, view, position, id) -> {
            if (clickable && clickListener != null) {
                clickListener.onItemClick(position, adapter.getItem(position));
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    /** The look is not drawn by this stand-in. */
    public void setSkin(Skin skin) {
    }

    public void setWheelData(List<T> data) {
        adapter.clear();
        adapter.addAll(data);
    }

    public void setWheelClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener<T> listener) {
        clickListener = listener;
    }

    public void setOnWheelItemSelectedListener(final OnWheelItemSelectedListener<T> listener) {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                int position = pointToPosition(getWidth() / 2, getHeight() / 2);
                if (state == SCROLL_STATE_IDLE && position != INVALID_POSITION) {
                    listener.onItemSelected(position, adapter.getItem(position));
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }
}
