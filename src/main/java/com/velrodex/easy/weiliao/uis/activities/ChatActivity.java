/*
 * Chat screen for one peer. Its only wired behaviour is the right toolbar icon, which passes the
 * peer id on to the profile screen; every other click goes to the base class.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrodex.easy.weiliao.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/** Single chat screen (binding committed); right opens the peer's profile ("destid"). */
public class ChatActivity extends BaseSwipeBackActivity {
    ImageView preVBack;
    TextView preTvTitle;
    ImageView right;
    ImageView red0, red1, red2, red3, red4, red5, red6, red7, red8, red9, red10, red11, red12, red13;
    ImageView imgDelete;
    ProgressBar loading;

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected String getTitleText() {
        return "聊天";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // "destid" is forwarded under the key "id" and defaults to 0 when absent. Type 0 is handed
        // to FriendDetailActivity unchanged.
        if (v.getId() == R.id.right) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", getIntent().getLongExtra("destid", 0));
            bundle.putInt("type", 0);
            startActivity(FriendDetailActivity.class, bundle);
        } else {
            super.onClick(v);
        }
    }
}
