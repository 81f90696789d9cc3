/*
 * Binds the image-pager screen's views from a root view into fields of the target activity. Clicks
 * from six views reach the activity's onViewClicked: the back image, the praise layout, the
 * comment layout, the detail layout, the delete image and the change text. The remaining views,
 * deleteLayout among them, are only looked up and cast. unbind reverses the constructor: it nulls
 * all nineteen fields, detaches the six listeners and clears the target.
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

public class ImagePagerActivity_ViewBinding<T extends ImagePagerActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding is already unbound, and
   * another unbind then throws.
   */
  protected T target;

  /**
   * Each private view field keeps one clickable view so unbind can remove its listener; the six
   * fields match the six setOnClickListener calls.
   */
  private View view2131624347;

  private View view2131624638;

  private View view2131624640;

  private View view2131624632;

  private View view2131624643;

  private View view2131624648;

  @UiThread
  public ImagePagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a missing view's exception
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131624347 = view;
    // All six listeners call the same onViewClicked, so the activity must branch on the view's id;
    // the debouncing listener drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups throw if the id is absent or the view is not of the requested type, so the
    // layout and the field types must agree.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", RelativeLayout.class);
    target.btParise = Utils.findRequiredViewAsType(source, R.id.bt_parise, "field 'btParise'", TextView.class);
    target.btComment = Utils.findRequiredViewAsType(source, R.id.bt_comment, "field 'btComment'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvParise = Utils.findRequiredViewAsType(source, R.id.tv_parise, "field 'tvParise'", TextView.class);
    target.dtail = Utils.findRequiredViewAsType(source, R.id.dtail, "field 'dtail'", RelativeLayout.class);
    target.tvtext = Utils.findRequiredViewAsType(source, R.id.tvtext, "field 'tvtext'", TextView.class);
    target.titleNums = Utils.findRequiredViewAsType(source, R.id.title_nums, "field 'titleNums'", TextView.class);
    target.imgPrasise = Utils.findRequiredViewAsType(source, R.id.img_prasise, "field 'imgPrasise'", ImageView.class);
    // The view is fetched untyped first because it is needed both for the cast field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.parise_layout, "field 'pariseLayout' and method 'onViewClicked'");
    target.pariseLayout = Utils.castView(view, R.id.parise_layout, "field 'pariseLayout'", LinearLayout.class);
    view2131624638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPinlun = Utils.findRequiredViewAsType(source, R.id.img_pinlun, "field 'imgPinlun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pinglun_layout, "field 'pinglunLayout' and method 'onViewClicked'");
    target.pinglunLayout = Utils.castView(view, R.id.pinglun_layout, "field 'pinglunLayout'", LinearLayout.class);
    view2131624640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_layout, "field 'detailLayout' and method 'onViewClicked'");
    target.detailLayout = Utils.castView(view, R.id.detail_layout, "field 'detailLayout'", RelativeLayout.class);
    view2131624632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only imgDelete reports taps; deleteLayout, bound below, gets no listener.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    view2131624643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    view2131624648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of calling through the view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.tvYear = null;
    target.tvTime = null;
    target.activityTitle = null;
    target.btParise = null;
    target.btComment = null;
    target.tvComment = null;
    target.tvParise = null;
    target.dtail = null;
    target.tvtext = null;
    target.titleNums = null;
    target.imgPrasise = null;
    target.pariseLayout = null;
    target.imgPinlun = null;
    target.pinglunLayout = null;
    target.detailLayout = null;
    target.imgDelete = null;
    target.deleteLayout = null;
    target.tvChange = null;
    // The view fields are still set here because only this method clears them; listeners come off
    // in the order they were added.
    view2131624347.setOnClickListener(null);
    view2131624347 = null;
    view2131624638.setOnClickListener(null);
    view2131624638 = null;
    view2131624640.setOnClickListener(null);
    view2131624640 = null;
    view2131624632.setOnClickListener(null);
    view2131624632 = null;
    view2131624643.setOnClickListener(null);
    view2131624643 = null;
    view2131624648.setOnClickListener(null);
    view2131624648 = null;

    this.target = null;
  }
}
