/*
 * Connects SelectRechargeTypeActivity to its layout: it finds each view by id, stores it in the
 * activity's fields, and sends clicks on the two rows and the next button to target.onClick
 * through debouncing listeners. Both checkboxes are only looked up here; the activity adds their
 * checked listener itself. Each clickable view is kept in a field of this object so unbind can
 * remove its listener later. unbind clears every reference, and calling it a second time throws.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.weiliao.R;

public class SelectRechargeTypeActivity_ViewBinding<T extends SelectRechargeTypeActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views until unbind, which removes their listeners and
   * then drops the references.
   */
  private View view2131821271;

  private View view2131821273;

  private View view2131821005;

  @UiThread
  public SelectRechargeTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id, and the description names the field
    // and method in the error.
    view = Utils.findRequiredView(source, R.id.linear_mainland, "field 'linearMainland' and method 'onClick'");
    target.linearMainland = Utils.castView(view, R.id.linear_mainland, "field 'linearMainland'", LinearLayout.class);
    view2131821271 = view;
    // The debouncing listener drops extra clicks that come too close together before calling
    // onClick, so a fast double tap on next starts RechargeActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_overseas, "field 'linearOverseas' and method 'onClick'");
    target.linearOverseas = Utils.castView(view, R.id.linear_overseas, "field 'linearOverseas'", LinearLayout.class);
    view2131821273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkboxes get no click listener here; selection changes reach the activity through the
    // listener set in initViews.
    target.mainland = Utils.findRequiredViewAsType(source, R.id.mainland, "field 'mainland'", CheckBox.class);
    target.overseas = Utils.findRequiredViewAsType(source, R.id.overseas, "field 'overseas'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131821005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; that case throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearMainland = null;
    target.linearOverseas = null;
    target.mainland = null;
    target.overseas = null;
    target.next = null;

    // The listeners are removed so the views no longer hold the activity through their anonymous
    // listeners.
    view2131821271.setOnClickListener(null);
    view2131821271 = null;
    view2131821273.setOnClickListener(null);
    view2131821273 = null;
    view2131821005.setOnClickListener(null);
    view2131821005 = null;

    this.target = null;
  }
}
