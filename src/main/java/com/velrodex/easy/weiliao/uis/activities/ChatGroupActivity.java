/*
 * Group chat screen keyed by the long "groupid" extra. It looks the group up locally for the
 * title. The right icon first asks the server for the group's current state and then opens the
 * management screen, while the @ button opens the member list. groupid and group are filled only
 * in getTitleText, so until that runs they are 0 and null.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.ImGroupEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/** Group chat screen (binding committed) for "groupid"; right opens the group management with the
 * group's mute and verification state on the server, @ the member list. */
public class ChatGroupActivity extends BaseSwipeBackActivity {
    ImageView preVBack;
    TextView preTvTitle;
    ImageView right;
    ProgressBar progressBar;
    ImageView red0, red1, red2, red3, red4, red5, red6, red7, red8, red9, red10, red11, red12, red13;
    Button tvAite;
    ImageView imgDelete;
    ProgressBar loading;
    LinearLayout tongbao_utils;
    TextView tv_no_talk;
    RelativeLayout rl_offline;
    TextView tv_nums;
    private long groupid;
    private ImGroupEntivity group;

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_group;
    }

    @Override
    protected String getTitleText() {
        groupid = getIntent().getLongExtra("groupid", 0);
        group = ImGroupEntivity.findById(ImGroupEntivity.class, groupid);
        // When the local lookup yields null, the generic group-chat title is shown instead of a
        // name.
        return group == null ? "群聊" : group.getName();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // The id is turned into a string by concatenation, so groupid 42 becomes "42". The
                // fresh server copy only drives the two flags; the locally loaded entity is what
                // travels as "groupSeri".
                PGService.getInstance().getGroupById("" + groupid, App.getCurrentUserId()).subscribe(new AbsAPICallback<ImGroupEntivity>() {
                    @Override
                    public void onNext(ImGroupEntivity current) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("groupSeri", group);
                        bundle.putLong("groupid", groupid);
                        // Mute is on only when chat status is exactly "2", and verification only
                        // when verify status is exactly "1". Calling equals on the literal makes
                        // any other value, null included, give false.
                        bundle.putBoolean("isNoTalk", "2".equals(current.getChatStatus()));
                        bundle.putBoolean("isVerify", "1".equals(current.getVerifyStatus()));
                        startActivity(ChatGroupMgrActivity.class, bundle);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getMessage());
                    }
                });
                break;
            case R.id.tv_aite:
                // GroupUsersActivity expects the id under "groupId" as a string, unlike the long
                // "groupid" used for the management screen.
                startActivity(new Intent(this, GroupUsersActivity.class).putExtra("groupId", "" + groupid));
                break;
            default:
                super.onClick(v);
        }
    }
}
