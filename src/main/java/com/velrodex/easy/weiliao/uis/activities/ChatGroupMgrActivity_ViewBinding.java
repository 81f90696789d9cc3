/*
 * Binds a ChatGroupMgrActivity to the views of its layout: a member list, text fields for group
 * and creator names, four switches, clickable rows and buttons. The constructor looks up each
 * required view under source by id and casts it, throwing at once if one is missing or of the
 * wrong type. Eleven views get a debounced click listener that forwards to the target's single
 * onClick, and each of these views is also kept in a private field. unbind nulls all target
 * fields, detaches those eleven listeners through the kept references and can run once only.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrodex.easy.weiliao.R;
import com.suke.widget.SwitchButton;

public class ChatGroupMgrActivity_ViewBinding<T extends ChatGroupMgrActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled as the final step of unbind; the null state is what makes a
   * second unbind throw.
   */
  protected T target;

  /**
   * One field per clickable view; unbind nulls the matching target field before it detaches the
   * listener, so it needs these separate references.
   */
  private View view2131231306;

  private View view2131231329;

  private View view2131231071;

  private View view2131231076;

  private View view2131231284;

  private View view2131231283;

  private View view2131231034;

  private View view2131231032;

  private View view2131231077;

  private View view2131231078;

  private View view2131231038;

  @UiThread
  public ChatGroupMgrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names field and method so the exception says which member needed pre_v_back
    // if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view2131231306 = view;
    // All eleven debounced listeners share one reset flag, so a click on any of them is dropped
    // while an earlier debounced click is still pending its reset, stopping a fast double tap
    // from, say, running an exit or delete action twice.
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
    // groupMember is a RecyclerView bound with no listener here; it is only stored on the target.
    target.groupMember = Utils.findRequiredViewAsType(source, R.id.group_member, "field 'groupMember'", RecyclerView.class);
    // The add icon, like every clickable view in this binding, sends its clicks to the same
    // onClick, which must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    view2131231071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_ewm, "field 'groupEwm' and method 'onClick'");
    target.groupEwm = Utils.castView(view, R.id.group_ewm, "field 'groupEwm'", ImageView.class);
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupNick = Utils.findRequiredViewAsType(source, R.id.group_nick, "field 'groupNick'", TextView.class);
    // txt_look_users is a TextView yet takes clicks, so a layout that swaps it for another
    // TextView subclass still binds, while any other type throws.
    view = Utils.findRequiredView(source, R.id.txt_look_users, "field 'txt_look_users' and method 'onClick'");
    target.txt_look_users = Utils.castView(view, R.id.txt_look_users, "field 'txt_look_users'", TextView.class);
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two SwitchButton views are only stored; no listener is attached to them in this binding.
    target.isNotDisturb = Utils.findRequiredViewAsType(source, R.id.is_not_disturb, "field 'isNotDisturb'", SwitchButton.class);
    target.isTopChat = Utils.findRequiredViewAsType(source, R.id.is_top_chat, "field 'isTopChat'", SwitchButton.class);
    // Whole LinearLayout rows are clickable here, so a tap anywhere in the row reaches onClick
    // with the row itself as the view.
    view = Utils.findRequiredView(source, R.id.find_all_chat_message, "field 'findAllChatMessage' and method 'onClick'");
    target.findAllChatMessage = Utils.castView(view, R.id.find_all_chat_message, "field 'findAllChatMessage'", LinearLayout.class);
    view2131231283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_chat_message, "field 'clearChatMessage' and method 'onClick'");
    target.clearChatMessage = Utils.castView(view, R.id.clear_chat_message, "field 'clearChatMessage'", LinearLayout.class);
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // exitGroup must be a Button; castView throws if exit_group resolves to another type.
    view = Utils.findRequiredView(source, R.id.exit_group, "field 'exitGroup' and method 'onClick'");
    target.exitGroup = Utils.castView(view, R.id.exit_group, "field 'exitGroup'", Button.class);
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // activityChatGroupMgr is bound from activity_chat_group_mgr and given no listener.
    target.activityChatGroupMgr = Utils.findRequiredViewAsType(source, R.id.activity_chat_group_mgr, "field 'activityChatGroupMgr'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_group_name, "field 'linearGroupName' and method 'onClick'");
    target.linearGroupName = Utils.castView(view, R.id.linear_group_name, "field 'linearGroupName'", LinearLayout.class);
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_group_nick, "field 'linearGroupNick' and method 'onClick'");
    target.linearGroupNick = Utils.castView(view, R.id.linear_group_nick, "field 'linearGroupNick'", LinearLayout.class);
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.createName = Utils.findRequiredViewAsType(source, R.id.create_name, "field 'createName'", TextView.class);
    // The field delete_group is bound from the id bt_delete, so a missing-view error quotes the
    // field name delete_group beside the id bt_delete.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'delete_group' and method 'onClick'");
    target.delete_group = Utils.castView(view, R.id.bt_delete, "field 'delete_group'", Button.class);
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last five views, two LinearLayout rows and their switches, are required but get no
    // listener here.
    target.ll_no_talk = Utils.findRequiredViewAsType(source, R.id.ll_no_talk, "field 'll_no_talk'", LinearLayout.class);
    target.ll_no_talk_father = Utils.findRequiredViewAsType(source, R.id.ll_no_talk_father, "field 'll_no_talk_father'", LinearLayout.class);
    target.button_no_talk = Utils.findRequiredViewAsType(source, R.id.button_no_talk, "field 'button_no_talk'", SwitchButton.class);
    target.ll_yan_zhen = Utils.findRequiredViewAsType(source, R.id.ll_yan_zhen, "field 'll_yan_zhen'", LinearLayout.class);
    target.button_yan_zhen = Utils.findRequiredViewAsType(source, R.id.button_yan_zhen, "field 'button_yan_zhen'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than passing, since the first call ends with target set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // All twenty-four target fields are cleared so the activity holds no views after unbind.
    target.preVBack = null;
    target.preTvTitle = null;
    target.right = null;
    target.groupMember = null;
    target.add = null;
    target.groupName = null;
    target.groupEwm = null;
    target.groupNick = null;
    target.txt_look_users = null;
    target.isNotDisturb = null;
    target.isTopChat = null;
    target.findAllChatMessage = null;
    target.clearChatMessage = null;
    target.exitGroup = null;
    target.activityChatGroupMgr = null;
    target.linearGroupName = null;
    target.linearGroupNick = null;
    target.createName = null;
    target.delete_group = null;
    target.ll_no_talk = null;
    target.ll_no_talk_father = null;
    target.button_no_talk = null;
    target.ll_yan_zhen = null;
    target.button_yan_zhen = null;

    // Each listener captures target, so each of the eleven kept views is detached and then nulled
    // to keep a surviving view from keeping the activity reachable.
    view2131231306.setOnClickListener(null);
    view2131231306 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131231071.setOnClickListener(null);
    view2131231071 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;

    // Cleared last so the binding is marked spent only after every field and listener has been
    // released.
    this.target = null;
  }
}
