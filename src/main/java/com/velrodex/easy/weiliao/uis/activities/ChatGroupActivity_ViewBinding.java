/*
 * Connects a ChatGroupActivity to the views of its layout and releases them on request. The
 * constructor resolves every required view under source by id and casts it to its field type,
 * failing with an exception if one is missing or has the wrong type. Clicks on the back icon, the
 * right icon and the tvAite button all go through debounced listeners to the target's one onClick.
 * unbind clears the fields and listeners and may run only once per binding.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.weiliao.R;

public class ChatGroupActivity_ViewBinding<T extends ChatGroupActivity> implements Unbinder {
  /**
   * The bound activity; it stays non-null from construction until unbind, and null marks the
   * binding as spent.
   */
  protected T target;

  private View view2131231306;

  private View view2131231329;

  /**
   * Kept beside the two icon views so unbind can still reach the tvAite button after target.tvAite
   * has been cleared.
   */
  private View view2131231347;

  @UiThread
  public ChatGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string shows up in the exception when pre_v_back is missing, naming both the
    // field and the onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131231306 = view;
    // The debounced listener ignores a click that comes before the previous debounced click has
    // reset, so a quick double tap on back gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two ProgressBar fields are bound from different ids, pb_progress into progressBar and
    // loading into loading, so each can be shown or hidden on its own.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    target.red0 = Utils.findRequiredViewAsType(source, R.id.red_0, "field 'red0'", ImageView.class);
    target.red1 = Utils.findRequiredViewAsType(source, R.id.red_1, "field 'red1'", ImageView.class);
    target.red2 = Utils.findRequiredViewAsType(source, R.id.red_2, "field 'red2'", ImageView.class);
    target.red3 = Utils.findRequiredViewAsType(source, R.id.red_3, "field 'red3'", ImageView.class);
    target.red4 = Utils.findRequiredViewAsType(source, R.id.red_4, "field 'red4'", ImageView.class);
    target.red5 = Utils.findRequiredViewAsType(source, R.id.red_5, "field 'red5'", ImageView.class);
    target.red6 = Utils.findRequiredViewAsType(source, R.id.red_6, "field 'red6'", ImageView.class);
    target.red7 = Utils.findRequiredViewAsType(source, R.id.red_7, "field 'red7'", ImageView.class);
    target.red8 = Utils.findRequiredViewAsType(source, R.id.red_8, "field 'red8'", ImageView.class);
    target.red9 = Utils.findRequiredViewAsType(source, R.id.red_9, "field 'red9'", ImageView.class);
    target.red10 = Utils.findRequiredViewAsType(source, R.id.red_10, "field 'red10'", ImageView.class);
    target.red11 = Utils.findRequiredViewAsType(source, R.id.red_11, "field 'red11'", ImageView.class);
    target.red12 = Utils.findRequiredViewAsType(source, R.id.red_12, "field 'red12'", ImageView.class);
    target.red13 = Utils.findRequiredViewAsType(source, R.id.red_13, "field 'red13'", ImageView.class);
    // tvAite is cast to Button; the lookup throws if the view under tv_aite is another type, and
    // its clicks share the same onClick as the icons.
    view = Utils.findRequiredView(source, R.id.tv_aite, "field 'tvAite' and method 'onClick'");
    target.tvAite = Utils.castView(view, R.id.tv_aite, "field 'tvAite'", Button.class);
    view2131231347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgdelete, "field 'imgDelete'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    // These last four views are required like the rest but get no listener here; they are only
    // stored on the target.
    target.tongbao_utils = Utils.findRequiredViewAsType(source, R.id.tongbao_utils, "field 'tongbao_utils'", LinearLayout.class);
    target.tv_no_talk = Utils.findRequiredViewAsType(source, R.id.tv_no_talk, "field 'tv_no_talk'", TextView.class);
    target.rl_offline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rl_offline'", RelativeLayout.class);
    target.tv_nums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tv_nums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the first call leaves
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing every bound field lets the activity stop holding views once they are no longer in
    // use.
    target.preVBack = null;
    target.preTvTitle = null;
    target.right = null;
    target.progressBar = null;
    target.red0 = null;
    target.red1 = null;
    target.red2 = null;
    target.red3 = null;
    target.red4 = null;
    target.red5 = null;
    target.red6 = null;
    target.red7 = null;
    target.red8 = null;
    target.red9 = null;
    target.red10 = null;
    target.red11 = null;
    target.red12 = null;
    target.red13 = null;
    target.tvAite = null;
    target.imgDelete = null;
    target.loading = null;
    target.tongbao_utils = null;
    target.tv_no_talk = null;
    target.rl_offline = null;
    target.tv_nums = null;

    // Listeners are removed through the kept view references because each one captures target and
    // would keep it reachable through a view that lives on.
    view2131231306.setOnClickListener(null);
    view2131231306 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131231347.setOnClickListener(null);
    view2131231347 = null;

    // Done last, after both the fields and the listeners are released, so the null check above
    // rejects a repeat only when everything is already cleared.
    this.target = null;
  }
}
