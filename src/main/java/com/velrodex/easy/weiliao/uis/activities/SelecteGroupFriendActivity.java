/*
 * Lists the current user's friends from the local store as a checkable list. When OK is pressed,
 * it returns the ids of the checked rows to the caller and closes. The friends list fetched in
 * initViews feeds both the adapter's names and the click handler, so row i always maps to
 * friends.get(i).
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/** Multiple choice of the stored friends; OK returns RESULT_OK with "uids" = the chosen ids joined by commas. */
public class SelecteGroupFriendActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_pick;
    }

    @Override
    protected String getTitleText() {
        return "选择好友";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Queried once when the screen is built, so later changes to stored friends do not show in
        // this list.
        final List<ImFriendEntivity> friends = ImFriendEntivity.find(ImFriendEntivity.class, "currentid=?", App.getCurrentUserId());
        List<String> names = new ArrayList<>();
        for (ImFriendEntivity friend : friends) {
            names.add(friend.getName());
        }
        final ListView list = findViewById(R.id.listview);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.ok).setOnClickListener(v -> {
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < friends.size(); i++) {
                if (list.isItemChecked(i)) {
                    ids.add(friends.get(i).getId());
                }
            }
            // With nothing checked, the joined string is empty and RESULT_OK is still sent.
            setResult(RESULT_OK, new Intent().putExtra("uids", TextUtils.join(",", ids)));
            finish();
        });
    }
}
