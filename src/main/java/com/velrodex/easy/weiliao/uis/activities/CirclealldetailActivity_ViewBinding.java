/*
 * Connects a CirclealldetailActivity's view fields to the views in its layout and sends clicks to
 * the activity's onViewClicked method. The constructor looks up each view under source by id and
 * casts it to the field's declared type. It stores each view on target, and for seven clickable
 * views it also keeps its own reference and installs a debouncing listener. unbind reverses this:
 * it nulls every field on target, detaches the seven listeners and drops target, so it may run
 * only once.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.widgets.CommentListView;
import com.velrodex.easy.weiliao.widgets.ExpandTextView;
import com.velrodex.easy.weiliao.widgets.MultiImageView;
import com.velrodex.easy.weiliao.widgets.PraiseListView;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMSendButton;

public class CirclealldetailActivity_ViewBinding<T extends CirclealldetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Each of the seven view fields holds one view that was given a click listener, kept so unbind
   * can detach that listener; the other bound views need no such reference.
   */
  private View view2131820563;

  private View view2131820835;

  private View view2131820860;

  private View view2131820934;

  private View view2131820935;

  private View view2131820943;

  private View view2131820944;

  /**
   * Must run on the UI thread. Every lookup is required: if source lacks a view with the id, or
   * the view is not of the expected class, Butter Knife throws IllegalStateException with the
   * quoted field description. The layout must therefore contain all twenty ids.
   */
  @UiThread
  public CirclealldetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as a plain View first, so the same instance can be cast into the
    // field, saved for unbind and given a listener; the one local variable is reused for each of
    // them.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131820563 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled. Otherwise it passes the clicked view to onViewClicked, so the activity can tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and keep no extra reference.
    target.messEt = Utils.findRequiredViewAsType(source, R.id.mess_et, "field 'messEt'", BQMMEditView.class);
    view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'onViewClicked'");
    target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", ImageView.class);
    view2131820835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", BQMMSendButton.class);
    view2131820860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onViewClicked'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ImageView.class);
    view2131820934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameTv, "field 'nameTv' and method 'onViewClicked'");
    target.nameTv = Utils.castView(view, R.id.nameTv, "field 'nameTv'", TextView.class);
    view2131820935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.urlTipTv = Utils.findRequiredViewAsType(source, R.id.urlTipTv, "field 'urlTipTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", ExpandTextView.class);
    target.multiImagView = Utils.findRequiredViewAsType(source, R.id.multiImagView, "field 'multiImagView'", MultiImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    view2131820943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.snsBtn, "field 'snsBtn' and method 'onViewClicked'");
    target.snsBtn = Utils.castView(view, R.id.snsBtn, "field 'snsBtn'", ImageView.class);
    view2131820944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.praiseListView = Utils.findRequiredViewAsType(source, R.id.praiseListView, "field 'praiseListView'", PraiseListView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'", CommentListView.class);
    target.digCommentBody = Utils.findRequiredViewAsType(source, R.id.digCommentBody, "field 'digCommentBody'", LinearLayout.class);
    // The field name differs from the id here: linetongbao is bound to the view with id
    // tongbao_utils.
    target.linetongbao = Utils.findRequiredViewAsType(source, R.id.tongbao_utils, "field 'linetongbao'", LinearLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
  }

  /**
   * Must be called at most once; a second call throws because the first call set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields lets the activity release its views.
    target.preVBack = null;
    target.messEt = null;
    target.emoji = null;
    target.sendBtn = null;
    target.headIv = null;
    target.nameTv = null;
    target.urlTipTv = null;
    target.contentTv = null;
    target.multiImagView = null;
    target.timeTv = null;
    target.deleteBtn = null;
    target.snsBtn = null;
    target.linear1 = null;
    target.praiseListView = null;
    target.commentList = null;
    target.digCommentBody = null;
    target.linetongbao = null;
    target.rl_content = null;
    target.rl_video = null;
    target.iv_video = null;

    // Detaching each listener breaks the link from the view back to target through the anonymous
    // listener; the saved reference is cleared afterwards.
    view2131820563.setOnClickListener(null);
    view2131820563 = null;
    view2131820835.setOnClickListener(null);
    view2131820835 = null;
    view2131820860.setOnClickListener(null);
    view2131820860 = null;
    view2131820934.setOnClickListener(null);
    view2131820934 = null;
    view2131820935.setOnClickListener(null);
    view2131820935 = null;
    view2131820943.setOnClickListener(null);
    view2131820943 = null;
    view2131820944.setOnClickListener(null);
    view2131820944 = null;

    // Cleared last, so a repeated unbind fails the check above instead of touching fields that are
    // already null.
    this.target = null;
  }
}
