package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/* Stand-in for the AMap map view (no map service is rebuilt): an empty FrameLayout. */
public class MapView extends FrameLayout {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
