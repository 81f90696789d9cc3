/*
 * Lets the user write a comment on a feed item and post it, optionally as a reply. initViews keeps
 * the OK button disabled until the box holds non-blank text, and reads feedid and replayid from
 * the intent. A click on OK sends the current user id, reply id, feed id and text to the service.
 * On the expected success message the screen returns result 111 and closes.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils;

public class CommentActivity extends BaseSwipeBackActivity {
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.alter_edit)
    EditText alterEdit;
    private PGService pgService;
    /**
     * Feed id read from the intent extra feedid and sent unchanged with each comment.
     */
    private String feedid;
    /**
     * Read from the extra spelled replayid; it holds the id being replied to, or an empty string.
     */
    private String replyId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_comment;
    }

    @Override
    protected String getTitleText() {
        return "评论";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ok.setVisibility(View.VISIBLE);
        // OK starts disabled and half transparent because the box is empty when the screen opens.
        ok.setEnabled(false);
        ok.setAlpha(0.5f);
        alterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit using the trimmed text, so input of only spaces
                // keeps OK disabled.
                String content = alterEdit.getText().toString().trim();
                if (!StringUtils.isEmpty(content)) {
                    ok.setEnabled(true);
                    ok.setAlpha(1f);
                } else {
                    ok.setEnabled(false);
                    ok.setAlpha(0.5f);
                }
            }
        });
        if (pgService == null) {
            pgService = PGService.getInstance();
        }
        feedid = getIntent().getStringExtra("feedid");
        replyId = getIntent().getStringExtra("replayid");
        // replyId is blanked when it names the current user.
        if (replyId.equals(App.getCurrentUserId())){//如果是自己就传空的
            replyId="";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.pre_v_back, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.ok:
                // The text is sent as typed, without the trim used to enable the button.
                pgService.getconmment(App.getCurrentUserId(), replyId, feedid, alterEdit.getText().toString()).subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast("评论失败，请重试");
                    }

                    @Override
                    public void onNext(ValidateEntivity validateEntivity) {
                        if (validateEntivity != null) {
                            // Success is recognized only by this exact info text. Any other reply
                            // leaves the screen open without a message, while request failures
                            // show a retry toast.
                            if (validateEntivity.getInfo().equals("评论发布成功")) {
                                setResult(111);
                                finish();
                            }
                        }
                    }
                });
                break;
        }
    }
}
