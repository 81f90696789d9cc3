/*
 * Connects a PushFragment to its inflated view. The constructor looks up the required video
 * surface and switch image by id, stores them in the target's fields, and routes debounced clicks
 * on the switch to target.onViewClicked(). unbind() clears those fields and the listener, and can
 * run only once.
 */
package com.velrodex.easy.weiliao.uis.fragments;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.weiliao.R;

public class PushFragment_ViewBinding<T extends PushFragment> implements Unbinder {
  protected T target;

  private View tbSwitchView;

  @UiThread
  public PushFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.myVideoView = Utils.findRequiredViewAsType(source, R.id.myVideo, "field 'myVideoView'", GLSurfaceView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_switch, "field 'tbSwitch' and method 'onViewClicked'");
    target.tbSwitch = Utils.castView(view, R.id.tb_switch, "field 'tbSwitch'", ImageView.class);
    // Kept so that unbind() can still detach the click listener after the target's field has been
    // nulled.
    tbSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myVideoView = null;
    target.tbSwitch = null;

    tbSwitchView.setOnClickListener(null);
    tbSwitchView = null;

    this.target = null;
  }
}
