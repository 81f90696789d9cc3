/*
 * Detail screen for one post, identified by the "feedid" string extra, with a comment box and
 * author links. onViewClicked dispatches by view id. Send posts the typed text through PGService
 * and clears the box on success; emoji only focuses the input. The sns button shows or hides the
 * comment panel, and the avatar or name opens the author's profile from the long "userid" extra.
 * Any other id closes the screen.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMSendButton;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.widgets.CommentListView;
import com.velrodex.easy.weiliao.widgets.ExpandTextView;
import com.velrodex.easy.weiliao.widgets.MultiImageView;
import com.velrodex.easy.weiliao.widgets.PraiseListView;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/** One post ("feedid", binding committed); send_btn posts the typed comment. */
public class CirclealldetailActivity extends BaseSwipeBackActivity {
    ImageView preVBack;
    BQMMEditView messEt;
    ImageView emoji;
    BQMMSendButton sendBtn;
    ImageView headIv;
    TextView nameTv;
    TextView urlTipTv;
    ExpandTextView contentTv;
    MultiImageView multiImagView;
    TextView timeTv;
    TextView deleteBtn;
    ImageView snsBtn;
    LinearLayout linear1;
    PraiseListView praiseListView;
    CommentListView commentList;
    LinearLayout digCommentBody;
    LinearLayout linetongbao;
    RelativeLayout rl_content;
    RelativeLayout rl_video;
    ImageView iv_video;

    @Override
    public int getContentViewId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected String getTitleText() {
        return "详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_btn:
                // The comment text is read at click time and sent unchanged, together with the
                // current user id, an empty second argument and the post id.
                PGService.getInstance().getconmment(App.getCurrentUserId(), "", getIntent().getStringExtra("feedid"), messEt.getText().toString())
                        .subscribe(new AbsAPICallback<ValidateEntivity>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                // The server's error message is not shown, and the box keeps its
                                // text, so the same comment can be sent again.
                                showToast("评论失败，请重试");
                            }

                            @Override
                            public void onNext(ValidateEntivity result) {
                                // The server's info text is shown as-is, and the input is cleared
                                // only here, after the server has answered.
                                showToast(result.getInfo());
                                messEt.setText("");
                            }
                        });
                break;
            case R.id.emoji:
                messEt.requestFocus();
                break;
            case R.id.snsBtn:
                // Toggles between VISIBLE and GONE. Any other state, such as INVISIBLE, counts as
                // not visible and becomes VISIBLE.
                digCommentBody.setVisibility(digCommentBody.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.headIv:
            case R.id.nameTv:
                Bundle bundle = new Bundle();
                // Avatar and name share this branch. A missing "userid" sends id 0, and type 0 is
                // passed unchanged.
                bundle.putLong("id", getIntent().getLongExtra("userid", 0));
                bundle.putInt("type", 0);
                startActivity(FriendDetailActivity.class, bundle);
                break;
            default:
                // Every id not matched above ends the activity.
                finish();
        }
    }
}
