/*
 * Binds the new-password screen's views to fields on a NewPasswordActivity and sends clicks on six
 * of them to its onClick handler, then undoes all of it on request. The constructor looks up each
 * view by id in the given source view, casts it and stores it on the target. Each clickable view
 * also gets a debouncing listener and is kept in a field of this object. unbind nulls every target
 * field, detaches the six listeners and clears the target, so it must run once, after
 * construction.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.weiliao.R;

/**
 * Generic over T so that subclasses of the activity can use the same binder. The target's fields
 * are assigned directly, so they must stay accessible from this package.
 */
public class NewPasswordActivity_ViewBinding<T extends NewPasswordActivity> implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value means the bindings are already cleared, and
   * unbind checks for that.
   */
  protected T target;

  /**
   * Each of these six fields keeps one clickable view so that unbind can remove the listener set
   * here; nothing else reads them.
   */
  private View view2131820563;

  private View view2131820824;

  private View view2131820990;

  private View view2131821145;

  private View view2131821151;

  private View view2131820821;

  @UiThread
  public NewPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names the field and method if the id is not under
    // source, so the layout must contain every id used in this constructor.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView' and method 'onClick'");
    // castView checks that the found view is an ImageView and reports the field name if it is not.
    target.backView = Utils.castView(view, R.id.pre_v_back, "field 'backView'", ImageView.class);
    view2131820563 = view;
    // The debouncing listener drops rapid repeat clicks. Every clickable view here forwards to the
    // same target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.preTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTitle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.get_sign, "field 'getSign' and method 'onClick'");
    target.getSign = Utils.castView(view, R.id.get_sign, "field 'getSign'", TextView.class);
    view2131820824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.againPassword = Utils.findRequiredViewAsType(source, R.id.again_password, "field 'againPassword'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    view2131820990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A second group of phone, code and password fields with a 1 suffix is bound alongside the
    // first group, and both groups must exist in the layout.
    view = Utils.findRequiredView(source, R.id.get_sign1, "field 'getSign1' and method 'onClick'");
    target.getSign1 = Utils.castView(view, R.id.get_sign1, "field 'getSign1'", TextView.class);
    view2131821145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.authCode1 = Utils.findRequiredViewAsType(source, R.id.auth_code1, "field 'authCode1'", EditText.class);
    target.password1 = Utils.findRequiredViewAsType(source, R.id.password1, "field 'password1'", EditText.class);
    target.phoneNumber1 = Utils.findRequiredViewAsType(source, R.id.phone_number1, "field 'phoneNumber1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure1, "field 'sure1' and method 'onClick'");
    target.sure1 = Utils.castView(view, R.id.sure1, "field 'sure1'", Button.class);
    view2131821151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityNewPassword = Utils.findRequiredViewAsType(source, R.id.activity_new_password, "field 'activityNewPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onClick'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", TextView.class);
    view2131820821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.loginLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'loginLogo'", ImageView.class);
    // These line views are stored as plain View with no cast, so any view type at these ids is
    // accepted.
    target.phone_line = Utils.findRequiredView(source, R.id.phone_line, "field 'phone_line'");
    target.yzm_line = Utils.findRequiredView(source, R.id.yzm_line, "field 'yzm_line'");
    target.pwd_line = Utils.findRequiredView(source, R.id.pwd_line, "field 'pwd_line'");
    target.phone_line1 = Utils.findRequiredView(source, R.id.phone_line1, "field 'phone_line1'");
    target.yzm_line1 = Utils.findRequiredView(source, R.id.yzm_line1, "field 'yzm_line1'");
    target.pwd_line1 = Utils.findRequiredView(source, R.id.pwd_line1, "field 'pwd_line1'");
    target.pwd_again_line = Utils.findRequiredView(source, R.id.pwd_again_line, "field 'pwd_again_line'");
    target.update_psd = Utils.findRequiredViewAsType(source, R.id.update_psd, "field 'update_psd'", RelativeLayout.class);
    target.look_psd = Utils.findRequiredViewAsType(source, R.id.look_psd, "field 'look_psd'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references into the view tree.
    target.backView = null;
    target.preTitle = null;
    target.right = null;
    target.getSign = null;
    target.authCode = null;
    target.password = null;
    target.againPassword = null;
    target.phoneNumber = null;
    target.sure = null;
    target.getSign1 = null;
    target.authCode1 = null;
    target.password1 = null;
    target.phoneNumber1 = null;
    target.sure1 = null;
    target.activityNewPassword = null;
    target.country = null;
    target.countryCode = null;
    target.titleBar = null;
    target.loginLogo = null;
    target.phone_line = null;
    target.yzm_line = null;
    target.pwd_line = null;
    target.phone_line1 = null;
    target.yzm_line1 = null;
    target.pwd_line1 = null;
    target.pwd_again_line = null;
    target.update_psd = null;
    target.look_psd = null;

    // Listeners are removed from the kept views before those references are dropped. The anonymous
    // listeners capture the target, so leaving them in place would keep the activity reachable
    // through the views.
    view2131820563.setOnClickListener(null);
    view2131820563 = null;
    view2131820824.setOnClickListener(null);
    view2131820824 = null;
    view2131820990.setOnClickListener(null);
    view2131820990 = null;
    view2131821145.setOnClickListener(null);
    view2131821145 = null;
    view2131821151.setOnClickListener(null);
    view2131821151 = null;
    view2131820821.setOnClickListener(null);
    view2131820821 = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
