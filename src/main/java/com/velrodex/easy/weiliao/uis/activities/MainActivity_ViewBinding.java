/*
 * Wires MainActivity's layout views into the activity's fields and routes clicks on seven of them
 * to its onClick. The constructor looks up each view by id in source, casts it to the field's type
 * and stores it on target. For clickable views it also keeps the view in a private field and
 * attaches a debouncing listener. unbind reverses this: it nulls the target's view fields,
 * detaches each stored listener and drops target, so the binding can be undone only once.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bilibili.magicasakura.widgets.TintImageView;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.view.MylimitViewPager;

/**
 * Type parameter T lets this binding serve MainActivity or a subclass; target stays non-null from
 * construction until unbind, which uses that as its one-time guard.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here, apart from target's fields, so unbind can remove their
   * listeners after target's own references have been cleared.
   */
  private View messageLayoutView;

  private View friendLayoutView;

  private View plusSearchView;

  private View plusAddView;

  private View findLayoutView;

  private View setLayoutView;

  /**
   * shangc_layout has no matching field on the activity; this is the only reference kept to it,
   * and it serves only to detach its listener later.
   */
  private View shangcLayoutView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup; it is copied into the matching private field
    // before being reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.message_layout, "field 'messageLayout' and method 'onClick'");
    target.messageLayout = Utils.castView(view, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
    messageLayoutView = view;
    // DebouncingOnClickListener drops a click arriving too soon after the previous one, so a quick
    // double tap yields one onClick call; every listener here forwards the clicked view, letting
    // onClick tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_layout, "field 'friendLayout' and method 'onClick'");
    target.friendLayout = Utils.castView(view, R.id.friend_layout, "field 'friendLayout'", RelativeLayout.class);
    friendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views are fetched and cast in one step, since unbind needs no separate
    // reference to them.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
    target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", TextView.class);
    target.message_num = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'message_num'", TextView.class);
    target.friend_num = Utils.findRequiredViewAsType(source, R.id.friend_num, "field 'friend_num'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.idViewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'idViewpager'", MylimitViewPager.class);
    view = Utils.findRequiredView(source, R.id.plus_search, "field 'plusSearch' and method 'onClick'");
    target.plusSearch = Utils.castView(view, R.id.plus_search, "field 'plusSearch'", TintImageView.class);
    plusSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rich_scan = Utils.findRequiredViewAsType(source, R.id.rich_scan, "field 'rich_scan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.plus_add, "field 'plusAdd' and method 'onClick'");
    target.plusAdd = Utils.castView(view, R.id.plus_add, "field 'plusAdd'", TintImageView.class);
    plusAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mesJiazai = Utils.findRequiredViewAsType(source, R.id.mes_jiazai, "field 'mesJiazai'", ImageView.class);
    target.netState = Utils.findRequiredViewAsType(source, R.id.net_state, "field 'netState'", RelativeLayout.class);
    target.close_img = Utils.findRequiredViewAsType(source, R.id.close_img, "field 'close_img'", ImageView.class);
    target.find_num = Utils.findRequiredViewAsType(source, R.id.find_num, "field 'find_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.find_layout, "field 'find_layout' and method 'onClick'");
    target.find_layout = Utils.castView(view, R.id.find_layout, "field 'find_layout'", RelativeLayout.class);
    findLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_layout, "field 'set_layout' and method 'onClick'");
    target.set_layout = Utils.castView(view, R.id.set_layout, "field 'set_layout'", RelativeLayout.class);
    setLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.findnews = Utils.findRequiredViewAsType(source, R.id.find_news, "field 'findnews'", TextView.class);
    target.imgshangcheng = Utils.findRequiredViewAsType(source, R.id.img_shangcheng, "field 'imgshangcheng'", ImageView.class);
    target.bar_rel = Utils.findRequiredViewAsType(source, R.id.bar_rel, "field 'bar_rel'", RelativeLayout.class);
    // Only a click handler is bound here, so findRequiredView is used without a cast.
    view = Utils.findRequiredView(source, R.id.shangc_layout, "method 'onClick'");
    shangcLayoutView = view;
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
    // A second call finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageLayout = null;
    target.friendLayout = null;
    target.message = null;
    target.friend = null;
    target.group = null;
    target.set = null;
    target.message_num = null;
    target.friend_num = null;
    target.mainLayout = null;
    target.idViewpager = null;
    target.plusSearch = null;
    target.rich_scan = null;
    target.plusAdd = null;
    target.title = null;
    target.mesJiazai = null;
    target.netState = null;
    target.close_img = null;
    target.find_num = null;
    target.find_layout = null;
    target.set_layout = null;
    target.findnews = null;
    target.imgshangcheng = null;
    target.bar_rel = null;

    // Each listener is an anonymous class capturing target, so detaching it stops the views from
    // keeping the activity reachable after unbinding.
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    friendLayoutView.setOnClickListener(null);
    friendLayoutView = null;
    plusSearchView.setOnClickListener(null);
    plusSearchView = null;
    plusAddView.setOnClickListener(null);
    plusAddView = null;
    findLayoutView.setOnClickListener(null);
    findLayoutView = null;
    setLayoutView.setOnClickListener(null);
    setLayoutView = null;
    shangcLayoutView.setOnClickListener(null);
    shangcLayoutView = null;

    // Clearing target last arms the guard above for any later call.
    this.target = null;
  }
}
