/*
 * Adapts wallet history entries to single TextView rows for a ListView, reusing the recycled view
 * when one is given. Each row shows the remark, or the type when the remark is null, then the
 * amount, then the formatted creation time on a second line.
 */
package com.velrodex.easy.weiliao.uis.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrodex.easy.weiliao.entities.WalletDetailsEntity;
import com.yuyh.library.utils.TimeUtil;

import java.util.List;

/** Rows of the wallet history: what, amount and time. */
public class WalletDetailsAdatper extends BaseAdapter {
    private final List<WalletDetailsEntity> list;
    private final Context context;

    public WalletDetailsAdatper(List<WalletDetailsEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        tv.setPadding(30, 20, 30, 20);
        WalletDetailsEntity e = list.get(position);
        // createTime must be a numeric string; Long.parseLong throws NumberFormatException on
        // anything else.
        tv.setText((e.getRemark() != null ? e.getRemark() : e.getType()) + "  " + e.getMoney() + "\n" + TimeUtil.getAllTime(Long.parseLong(e.getCreateTime())));
        return tv;
    }
}
