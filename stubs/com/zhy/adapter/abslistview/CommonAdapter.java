package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/* Stand-in for the base-adapter library's list adapter: one layout per row, filled by convert(). */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        this.layoutId = layoutId;
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
