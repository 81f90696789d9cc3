/*
 * Shows the countries string array as a plain list and returns the tapped entry split into a
 * country name and a dialing code.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrodex.easy.weiliao.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/** Lists countries with their dialing codes; a pick returns RESULT_OK with "country" and "mobileCode". */
public class CountrySelectActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected String getTitleText() {
        return "选择国家和地区";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        final String[] countries = getResources().getStringArray(R.array.countries);
        ListView list = findViewById(R.id.listview);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Each entry must be a name, a space, then the code; for example "Name +86" gives
            // country "Name" and mobileCode "+86". An entry without a space has no second part,
            // and indexing it throws; only the first two pieces are used.
            String[] nameAndCode = countries[position].split(" ");
            setResult(RESULT_OK, new Intent().putExtra("country", nameAndCode[0]).putExtra("mobileCode", nameAndCode[1]));
            finish();
        });
    }
}
