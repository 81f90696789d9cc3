package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.velrodex.easy.weiliao.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/** Scan screen: the scanned text is entered in the field; OK returns result code 256 with "destid" = the text. */
public class CommonScanActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit;
    }

    @Override
    protected String getTitleText() {
        return "扫一扫";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        final EditText text = findViewById(R.id.edittext);
        findViewById(R.id.ok).setOnClickListener(v -> {
            setResult(256, new Intent().putExtra("destid", text.getText().toString()));
            finish();
        });
    }
}
