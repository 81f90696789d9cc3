/*
 * Connects BpShopGongyiActivity's annotated fields and click handler to its layout. The
 * constructor finds each view in source, casts it and stores it in the target. For the back and
 * centre views it also installs a debouncing listener that forwards to target.onClick. Those two
 * views are kept in fields so that unbind can detach the listeners. unbind clears every field and
 * listener, and a second call throws.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.weiliao.R;

public class BpShopGongyiActivity_ViewBinding<T extends BpShopGongyiActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the back view.
   */
  private View view2131820563;

  private View view2131820849;

  @UiThread
  public BpShopGongyiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131820563 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.textQrCode = Utils.findRequiredViewAsType(source, R.id.text_qr_code, "field 'textQrCode'", TextView.class);
    target.textDetails = Utils.findRequiredViewAsType(source, R.id.text_details, "field 'textDetails'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'ivCode'", ImageView.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", ImageView.class);
    target.llBp = Utils.findRequiredViewAsType(source, R.id.ll_bp, "field 'llBp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.center_img, "field 'centerImg' and method 'onClick'");
    target.centerImg = Utils.castView(view, R.id.center_img, "field 'centerImg'", Button.class);
    view2131820849 = view;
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
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.preVBack = null;
    target.preTvTitle = null;
    target.textQrCode = null;
    target.textDetails = null;
    target.ivCode = null;
    target.topImage = null;
    target.llBp = null;
    target.centerImg = null;

    view2131820563.setOnClickListener(null);
    view2131820563 = null;
    view2131820849.setOnClickListener(null);
    view2131820849 = null;

    this.target = null;
  }
}
