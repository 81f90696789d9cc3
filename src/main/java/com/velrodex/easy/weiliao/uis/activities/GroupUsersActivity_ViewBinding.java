/*
 * Binds the group-member screen's views from a root view into the target activity's fields, and
 * sends clicks on the back image and the ok text to the activity's onClick. The constructor does
 * every lookup at once and keeps the two clickable views in private fields. unbind later nulls
 * each field it set, detaches both listeners and clears the target, so it can succeed only once
 * per binding.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.uis.widgets.sidebar.SideBar;

public class GroupUsersActivity_ViewBinding<T extends GroupUsersActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared and makes a second unbind throw.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131624347;

  private View view2131624615;

  @UiThread
  public GroupUsersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the layout has no view with this
    // id, so a layout missing any of these ids fails at binding time rather than later.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131624347 = view;
    // Clicks pass through the debouncing listener, which drops rapid repeat taps, and then reach
    // the activity's single onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list_friend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'list_friend'", RecyclerView.class);
    target.friend_dialog = Utils.findRequiredViewAsType(source, R.id.friend_dialog, "field 'friend_dialog'", TextView.class);
    target.friend_sidebar = Utils.findRequiredViewAsType(source, R.id.friend_sidebar, "field 'friend_sidebar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    view2131624615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    // The field name relattive_noresult differs from the id relative_noresult; the description
    // string carries the field name, so error messages point at the field.
    target.relattive_noresult=Utils.findRequiredViewAsType(source, R.id.relative_noresult, "field 'relattive_noresult'", LinearLayout.class);
    target.tvcontent=Utils.findRequiredViewAsType(source,R.id.tv_content,"field 'tvcontent'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.list_friend = null;
    target.friend_dialog = null;
    target.friend_sidebar = null;
    target.ok = null;
    target.swipeRefreshWidget = null;
    target.search_edit = null;
    target.relattive_noresult=null;
    target.tvcontent=null;
    // Listeners are removed after the fields are nulled; both view fields are still set here
    // because only this method clears them.
    view2131624347.setOnClickListener(null);
    view2131624347 = null;
    view2131624615.setOnClickListener(null);
    view2131624615 = null;

    this.target = null;
  }
}
