package com.velrodex.easy.weiliao.uis.widgets.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Letter index bar beside the member list. */
public class SideBar extends View {
    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
