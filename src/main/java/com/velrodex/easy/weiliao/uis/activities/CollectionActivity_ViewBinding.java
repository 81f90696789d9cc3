/*
 * Connects CollectionActivity's back button, list, empty-state text and empty-state container to
 * views in its layout, and sends back-button clicks to onViewClicked. The constructor fills the
 * four fields and keeps the back button so unbind can detach its listener. unbind then nulls the
 * fields and target, and it throws if called again.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.view.PullToRefreshRecyclerView;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  private View view2131820563;

  @UiThread
  public CollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131820563 = view;
    // The click is debounced, and the clicked view is not passed on because the activity's handler
    // takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.tvNocircle = Utils.findRequiredViewAsType(source, R.id.tv_nocircle, "field 'tvNocircle'", TextView.class);
    target.nocircle = Utils.findRequiredViewAsType(source, R.id.nocircle, "field 'nocircle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.preVBack = null;
    target.recyclerView = null;
    target.tvNocircle = null;
    target.nocircle = null;

    view2131820563.setOnClickListener(null);
    view2131820563 = null;

    this.target = null;
  }
}
