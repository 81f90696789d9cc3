/*
 * A reusable single-field editor. The caller sets the title and hint through the starting Intent,
 * and the typed text goes back through setResult when OK is pressed.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.velrodex.easy.weiliao.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/** Edits one text ("title", "hint"); OK returns RESULT_OK with "resultStr". */
public class AlterNickSign extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit;
    }

    @Override
    protected String getTitleText() {
        // The extra is read on every call, so a caller that omits "title" gets a null title.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        final EditText text = findViewById(R.id.edittext);
        text.setHint(getIntent().getStringExtra("hint"));
        findViewById(R.id.ok).setOnClickListener(v -> {
            // The text is read at click time. Leaving by back instead of OK never calls setResult,
            // so the caller sees RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra("resultStr", text.getText().toString()));
            finish();
        });
    }
}
