/*
 * Picture viewer for one post, driven by onViewClicked. Each click builds a bundle carrying the
 * "feedid" extra. The like area only flips its icon's selected state, and the comment area opens
 * CommentActivity for a result with request code 111 and an empty "replayid". The detail area
 * opens CirclealldetailActivity, and tv_change shows or hides the details panel. Any other id
 * finishes the activity.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.weiliao.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/** Picture page of a post ("feedid", binding committed): like, comment, detail, close and details toggle. */
public class ImagePagerActivity extends BaseSwipeBackActivity {
    ImageView preVBack;
    TextView tvYear;
    TextView tvTime;
    RelativeLayout activityTitle;
    TextView btParise;
    TextView btComment;
    TextView tvComment;
    TextView tvParise;
    RelativeLayout dtail;
    TextView tvtext;
    TextView titleNums;
    ImageView imgPrasise;
    LinearLayout pariseLayout;
    ImageView imgPinlun;
    LinearLayout pinglunLayout;
    RelativeLayout detailLayout;
    ImageView imgDelete;
    RelativeLayout deleteLayout;
    TextView tvChange;

    @Override
    public int getContentViewId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected String getTitleText() {
        return "图片";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    void onViewClicked(View view) {
        // Built before the switch so that the comment and detail branches share it; the other
        // branches ignore it.
        Bundle bundle = new Bundle();
        bundle.putString("feedid", getIntent().getStringExtra("feedid"));
        switch (view.getId()) {
            case R.id.parise_layout:
                // No request is sent; the liked state lives only in the view's selected flag.
                imgPrasise.setSelected(!imgPrasise.isSelected());
                break;
            case R.id.pinglun_layout:
                bundle.putString("replayid", "");
                startActivityForResult(CommentActivity.class, 111, bundle);
                break;
            case R.id.detail_layout:
                startActivity(CirclealldetailActivity.class, bundle);
                break;
            case R.id.tv_change:
                dtail.setVisibility(dtail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            default:
                finish();
        }
    }
}
