/*
 * Location picker whose shown behaviour is onClick. Any click other than the back arrow hands the
 * saved coordinates back as strings, and every click, back included, finishes the screen.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.view.PullToRefreshRecyclerView;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/** Location screen (binding committed): ok and right return the last saved location ("lat", "lnt"). */
public class LocationActivity extends BaseSwipeBackActivity {
    ImageView preVBack;
    TextView preTvTitle;
    ImageView right;
    TextView ok;
    PullToRefreshRecyclerView recyclerview;
    ImageView img;
    EditText edittext;
    MapView gaodemapView;
    ProgressBar loadbar;
    RelativeLayout loadview;

    @Override
    public int getContentViewId() {
        return R.layout.activity_location;
    }

    @Override
    protected String getTitleText() {
        return "位置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // Back closes without calling setResult, so the caller receives RESULT_CANCELED and no
        // coordinates.
        if (v.getId() != R.id.pre_v_back) {
            // ToolsUtils.saveSf keeps the last fix in the "weiliao" preferences.
            SharedPreferences sp = getSharedPreferences("weiliao", MODE_PRIVATE);
            // Both values are read as strings with an empty default, so before any fix is saved
            // the caller gets "" for each. The longitude key is "lnt" in both the preferences and
            // the result.
            setResult(RESULT_OK, new Intent().putExtra("lat", sp.getString("lat", "")).putExtra("lnt", sp.getString("lnt", "")));
        }
        finish();
    }
}
