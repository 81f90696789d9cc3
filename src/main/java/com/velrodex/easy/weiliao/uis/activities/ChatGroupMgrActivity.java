/*
 * Shows and edits the settings of one chat group: name, the user's own nickname in it, member
 * preview, QR code, history, mute, pin, and, for the creator, no-talk and join-verification
 * switches, plus exit or delete. initViews reads the group entity and flags from the intent,
 * decides whether the current user is the creator, and wires the switches. onResume loads members
 * from the local store or the server, fills the grid, and writes the list to SharedPreferences on
 * a pool thread. Each setting change calls a PGService request, then updates local Sugar-style
 * records and posts EventBus events. Exit and delete finish through a worker thread and MyHandle.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.GroupFriendEntivity;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.velrodex.easy.weiliao.entities.ImGroupEntivity;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.entities.MessageEntivity;
import com.velrodex.easy.weiliao.entities.SearchUserEntity;
import com.velrodex.easy.weiliao.entities.TipEntity;
import com.velrodex.easy.weiliao.entities.UpdateGroupEntivity;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.uis.adapters.GroupMemberAdpter;
import com.velrodex.easy.weiliao.utils.MyDialog;
import com.velrodex.easy.weiliao.utils.ThreadPoolManager;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.suke.widget.SwitchButton;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组聊天管理
 */
public class ChatGroupMgrActivity extends BaseSwipeBackActivity implements
        GroupMemberAdpter.GroupMemberListClickListener, MyDialog.DialogItemClickListener, GroupMemberAdpter.AddImageClickListener, SwitchButton.OnCheckedChangeListener {

    /**
     * TYPE_EXIT and TYPE_DELETE select the dialog text and the call made in dialog(). The two
     * *_FINISH values are Handler message codes. They share 1000 and 1001 with the request codes
     * below, but they are only compared in MyHandle, never in onActivityResult.
     */
    public static final int TYPE_EXIT = 100;
    public static final int TYPE_DELETE = 101;
    public static final int DELETE_GROUP_FINISH = 1000;
    public static final int EXIT_GROUP_FINISH = 1001;
    private static final int REQUEST_GROUP_NAME = 1000;
    private static final String TAG = ChatGroupMgrActivity.class.getSimpleName();
    private static final int REQUEST_GROUP_NICK = 1001;

    /**
     * Views bound by ButterKnife. delete_group, exitGroup and ll_no_talk_father are switched
     * between shown and hidden in initViews, depending on whether the current user created the
     * group.
     */
    @BindView(R.id.activity_chat_group_mgr)
    LinearLayout activityChatGroupMgr;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.linear_group_name)
    LinearLayout linearGroupName;
    @BindView(R.id.group_nick)
    TextView groupNick;
    @BindView(R.id.linear_group_nick)
    LinearLayout linearGroupNick;
    @BindView(R.id.group_ewm)
    ImageView groupEwm;
    @BindView(R.id.group_member)
    RecyclerView groupMember;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.txt_look_users)
    TextView txt_look_users;
    @BindView(R.id.clear_chat_message)
    LinearLayout clearChatMessage;
    @BindView(R.id.create_name)
    TextView createName;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.exit_group)
    Button exitGroup;

    @BindView(R.id.find_all_chat_message)
    LinearLayout findAllChatMessage;
    @BindView(R.id.is_not_disturb)
    SwitchButton isNotDisturb;
    @BindView(R.id.is_top_chat)
    SwitchButton isTopChat;
    @BindView(R.id.button_no_talk)
    SwitchButton button_no_talk;
    @BindView(R.id.ll_no_talk_father)
    LinearLayout ll_no_talk_father;
    @BindView(R.id.ll_no_talk)

    LinearLayout ll_no_talk;
    @BindView(R.id.button_yan_zhen)
    SwitchButton button_yan_zhen;
    @BindView(R.id.ll_yan_zhen)

    LinearLayout ll_yan_zhen;
    @BindView(R.id.bt_delete)
    Button delete_group;


    private UserEntivity userEntivity;

    /**
     * Members shown in the 4-column grid. setGroupUser either replaces this list with the caller's
     * list (fewer than 4 members) or appends up to 4 entries to it.
     */
    private List<ImFriendEntivity> mFriendEntivities = new ArrayList<>();
    private ImGroupEntivity mImGroupEntivity;
    private PGService mPGservice;
    private GroupMemberAdpter mGroupMemberAdpter;
    /**
     * Mute value sent by setIgnore and stored on the group: 1 means notifications on, 0 means
     * do-not-disturb, as set in onCheckedChanged.
     */
    private int receiveTip = 1;
    /**
     * The request code OnAddClickListener passes, under which the invited uids come back. It
     * shares its value with TYPE_DELETE, but the two are used in separate places.
     */
    private final int YAOQING_JOIN_RESULT = 101;
    /**
     * Group id from the "groupid" intent extra. It stays 0 when the extra is absent, and several
     * methods treat 0 as a parameter error or skip loading members.
     */
    private long groupid = 0;
    /**
     * Filled on a pool thread from the local group-member rows; it is the source of the JSON
     * written to SharedPreferences.
     */
    private List<ImFriendEntivity> allGroupMembers = new ArrayList<>();
    /**
     * Reset to false on every onResume and set to true by the pool thread once a non-empty member
     * list has been written to SharedPreferences.
     */
    private boolean membersSaved = false;
    private ValidateEntivity deleteInfo;
    private ValidateEntivity quitInfo;
    /**
     * Full member count from the last load. It is passed to the QR screen and is not limited to
     * the 4 entries in the grid.
     */
    private int memberCount = 0;
    /**
     * Starts true, so the mute switch listener is attached at most once per activity instance.
     */
    private boolean isFast = true;
    /**
     * Creator id from the group entity; it stays null if the intent carried no entity.
     */
    private Long createrId;
    /**
     * isVerify and isNoTalk are copied from the intent only when their extras are present;
     * otherwise they stay false.
     */
    private boolean isVerify;
    private boolean isNoTalk;
    /**
     * True only when the creator id text equals the current user id. It decides which buttons
     * show, and it is passed to the member adapter and to the invite and member-list screens.
     */
    private boolean iscreater;

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_group_mgr;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.chat_data);

    }

    /**
     * Receives EXIT_GROUP_FINISH and DELETE_GROUP_FINISH from the worker thread started in
     * updateLocalDb. Handler's no-argument constructor binds it to the looper of the thread that
     * creates it, here the UI thread in initViews, so handleMessage runs there.
     */
    public class MyHandle extends Handler {
        WeakReference<ChatGroupMgrActivity> reference;

        public MyHandle(ChatGroupMgrActivity activity) {
            reference = new WeakReference<ChatGroupMgrActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores messages once the referenced activity has been collected.
            if (reference.get() == null) {
                return;
            }
            // Both cases open MainActivity with FLAG_ACTIVITY_CLEAR_TOP. When MainActivity is
            // already in the task, that flag finishes the activities above it, including this one.
            // Then the server's info text from the matching quit or delete response is shown.
            switch (msg.what) {
                case DELETE_GROUP_FINISH:
                    Intent intent1 = new Intent(ChatGroupMgrActivity.this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    showToast(deleteInfo.getInfo());
                    break;
                case EXIT_GROUP_FINISH:
                    Intent intent = new Intent(ChatGroupMgrActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    showToast(quitInfo.getInfo());
                    break;
            }

        }

    }

    //声明myHandle变量
    public MyHandle myHandle;

    /**
     * Stores the group entity under "groupSeri", the same key initViews reads from the intent, so
     * a recreated activity can get the entity back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if (mImGroupEntivity != null) {
                outState.putSerializable("groupSeri", mImGroupEntivity);
            }
        }

    }

    /**
     * Android calls this after onStart, so a restored entity replaces the one initViews took from
     * the intent. Values initViews already derived from it, such as createrId and iscreater, are
     * not recomputed.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey("groupSeri")) {
                ImGroupEntivity group = (ImGroupEntivity) savedInstanceState.get("groupSeri");
                if (group != null) {
                    mImGroupEntivity = group;
                }
            }
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The handler must exist before updateLocalDb's worker thread sends to it.
        myHandle = new MyHandle(this);

        //注册订阅者
        EventBus.getDefault().register(this);

        KeyboardUtils.hideSoftInput(this);
        mPGservice = PGService.getInstance();

        mImGroupEntivity = (ImGroupEntivity) getIntent().getSerializableExtra("groupSeri");
        if (mImGroupEntivity != null) {
            createrId = mImGroupEntivity.getCreaterId();

        }
        // Joining the Long with an empty string gives its decimal text, for example 57 becomes
        // "57", so it can be compared with the String user id. A null creator id becomes the text
        // "null".
        if (("" + createrId).equals(App.getCurrentUserId())) {
            //群主
            iscreater = true;
            delete_group.setVisibility(View.VISIBLE);
            exitGroup.setVisibility(View.GONE);
            ll_no_talk_father.setVisibility(View.VISIBLE);
        }
        Log.i(TAG, "initViews: createid==" + createrId);
        userEntivity = ToolsUtils.getUser();
        if (getIntent() != null) {
            // The getIntent() null check only guards this block; the lines above already read the
            // intent.
            groupid = getIntent().getLongExtra("groupid", 0);
            if (getIntent().hasExtra("isNoTalk")) {
                isNoTalk = getIntent().getBooleanExtra("isNoTalk", false);
                // The no-talk and verify switches are set from the intent before their listeners
                // are attached at the end of initViews, so these initial values are not sent to
                // the server again.
                button_no_talk.setChecked(isNoTalk);
            }
            if (getIntent().hasExtra("isVerify")) {
                isVerify = getIntent().getBooleanExtra("isVerify", false);
                button_yan_zhen.setChecked(isVerify);
            }

        }

        if (mImGroupEntivity != null) {
            // Overwrites the entity's id with the "groupid" extra. Later calls that use
            // mImGroupEntivity.getId(), such as pin, history, QR and delete, therefore use the
            // same id as groupid, including 0 if the extra was missing.
            mImGroupEntivity.setId(groupid);

            // The pin lookup runs on a pool thread. The switch is only changed back on the UI
            // thread, without its animation, whose end would report the change to the listener and
            // pin the group again. A TipEntity with dest_type 2 marks a pinned group for this user.
            ThreadPoolManager.getCacheInstance().execute(new Runnable() {
                @Override
                public void run() {
                    //查询置顶
                    List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", "" + userEntivity.getId(), "" + groupid,"2");
                    // The query already filters on user, group and type 2. The loop checks the
                    // same fields again, and each matching row posts the same UI update, so
                    // duplicate rows only set the switch on again.
                    for (int i = 0; i < tipEntities.size(); i++) {
                        TipEntity tipEntity = tipEntities.get(i);
                        if (tipEntity.getDestId().equals(("" + mImGroupEntivity.getId()))
                                && tipEntity.getUserId().equals(("" + userEntivity.getId()))
                                && tipEntity.getDestType() == 2) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isTopChat.setEnableEffect(false);
                                    isTopChat.setChecked(true);
                                    isTopChat.setEnableEffect(true);
                                }
                            });
                        }
                    }
                }
            });


        }
        // Must run after iscreater is known, because the adapter takes it in its constructor, and
        // before onResume, whose setGroupUser refreshes this adapter.
        initGroupMember();
        if (mImGroupEntivity != null) {
            groupName.setText(mImGroupEntivity.getName());


            //消息免打扰或开启通知
            if (mImGroupEntivity.getReceiveTip() == null) {
                mImGroupEntivity.setReceiveTip(1); //设置开启通知
            } else if (mImGroupEntivity.getReceiveTip().equals("")) {
                mImGroupEntivity.setReceiveTip(1); //设置开启通知
            } else if (mImGroupEntivity.getReceiveTip().equals("null")) {
                mImGroupEntivity.setReceiveTip(1); //设置开启通知

            }
            // Only 0 and 1 change the switch; any other stored value leaves it in its layout
            // default.
            switch (mImGroupEntivity.getReceiveTip()) {
                case 0:
                    isNotDisturb.setChecked(true);
                    break;
                case 1:
                    isNotDisturb.setChecked(false);
                    break;
            }
            //防止程序运行过快，监听在初始化时执行回调问题
            if (isFast) {
                isFast = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The mute listener is attached only after setChecked above. Restoring the
                        // stored state therefore does not trigger setIgnore. runOnUiThread runs
                        // the block at once when called on the UI thread.
                        isNotDisturb.setOnCheckedChangeListener(ChatGroupMgrActivity.this);
                    }
                });
            }
        }
        //设置个人群昵称
        setnicknametext();


        // The pin, no-talk and verify listeners are registered last, after all initial setChecked
        // calls in this method, so only later user changes reach onCheckedChanged.
        isTopChat.setOnCheckedChangeListener(this);
        button_no_talk.setOnCheckedChangeListener(this);
        button_yan_zhen.setOnCheckedChangeListener(this);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume so inviting waits until the member list is written again, by the
        // pool thread below or by getGroupMember's callback.
        membersSaved = false;
        //数据回显
        if (groupid != 0) {
            // Uses locally stored members when any exist; an empty result falls back to the server
            // call, which also stores them through ToolsUtils.saveGroupUsers.
            List<ImFriendEntivity> imInfo = ToolsUtils.getAllGroupUsers(String.valueOf(groupid));
            if (imInfo.size() == 0) {
                getGroupMember(String.valueOf(groupid));
            } else {
                Logger.d("获取群成员列表：" + imInfo.toString());
                mFriendEntivities.clear();
                // A fresh list is needed because setGroupUser appends to mFriendEntivities when
                // there are 4 or more members. Reusing the old list would add the same members
                // again on every resume.
                mFriendEntivities = new ArrayList<>();
                memberCount = imInfo.size();
                setGroupUser(imInfo);
                //将群成员保存到sp文件夹
                ThreadPoolManager.getCacheInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        // Reads the member rows for this group and builds the JSON from each row's
                        // linked ImFriendEntivity. Null links are skipped, and each friend's id is
                        // copied into currentid before serialising.
                        List<GroupFriendEntivity> allFriendEntivities = GroupFriendEntivity.find(GroupFriendEntivity.class, "belong_group_id=?", String.valueOf(groupid));
                        int size = allFriendEntivities.size();
                        if (size > 0) {
                            allGroupMembers.clear();
                            for (int j = 0; j < size; j++) {
                                GroupFriendEntivity groupFriendEntivity = allFriendEntivities.get(j);
                                allGroupMembers.add(groupFriendEntivity.getImFriend());
                            }
                            int size1 = allGroupMembers.size();
                            if (size1 != 0) {
                                List<ImFriendEntivity> dataList = new ArrayList<ImFriendEntivity>();
                                for (int i = 0; i < size1; i++) {
                                    ImFriendEntivity imFriendEntivity = allGroupMembers.get(i);
                                    if (imFriendEntivity != null) {
                                        Long id = imFriendEntivity.getId();
                                        imFriendEntivity.setCurrentid(id);
                                        dataList.add(imFriendEntivity);
                                    }

                                }
                                String json = new Gson().toJson(dataList);

                                SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("data", json);
                                // commit writes synchronously, which is acceptable here because
                                // this runs on a pool thread. membersSaved is set only after the
                                // write returns.
                                edit.commit();
                                Logger.d("从sp中读取群中好友：：保存好友數據");
                                membersSaved = true;
                            }

                        }

                    }
                });
            }
        }

    }

    /**
     * Fetches members from the server for the given group id and the current user. On success it
     * fills the grid and memberCount, then stores the members locally and in SharedPreferences on
     * a pool thread, the same way onResume does. Also used after an invite to reload the list.
     */
    private void getGroupMember(String groupId) {
        showProgress("");
        mPGservice.getGroupMember(groupId, App.getCurrentUserId()).subscribe(new AbsAPICallback<SearchUserEntity>() {
            @Override
            public void onNext(SearchUserEntity searchResult) {
                mFriendEntivities.clear();
                Logger.d("获取群成员列表：" + searchResult.toString());
                mFriendEntivities = new ArrayList<>();
                List<ImFriendEntivity> imInfo = searchResult.getInfo();
                // With a null member list, the grid stays empty and membersSaved stays false, so
                // inviting stays blocked.
                if (imInfo != null) {
                    memberCount = imInfo.size();
                    setGroupUser(imInfo);
                    ThreadPoolManager.getCacheInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the server list first, because the query just below reads
                            // those stored rows to build the SharedPreferences JSON.
                            ToolsUtils.saveGroupUsers(imInfo, groupid);
                            //将群成员保存到sp文件夹
                            List<GroupFriendEntivity> allFriendEntivities = GroupFriendEntivity.find(GroupFriendEntivity.class, "belong_group_id=?", String.valueOf(groupid));
                            int size = allFriendEntivities.size();
                            if (size > 0) {
                                allGroupMembers.clear();
                                for (int j = 0; j < size; j++) {
                                    GroupFriendEntivity groupFriendEntivity = allFriendEntivities.get(j);
                                    allGroupMembers.add(groupFriendEntivity.getImFriend());
                                }
                                int size1 = allGroupMembers.size();
                                if (size1 != 0) {
                                    List<ImFriendEntivity> dataList = new ArrayList<ImFriendEntivity>();
                                    for (int i = 0; i < size1; i++) {
                                        ImFriendEntivity imFriendEntivity = allGroupMembers.get(i);
                                        if (imFriendEntivity != null) {
                                            Long id = imFriendEntivity.getId();
                                            imFriendEntivity.setCurrentid(id);
                                            dataList.add(imFriendEntivity);
                                        }

                                    }
                                    String json = new Gson().toJson(dataList);

                                    SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("data", json);
                                    edit.commit();
                                    Logger.d("从sp中读取群中好友：：保存好友數據");
                                    membersSaved = true;
                                }

                            }

                        }
                    });
                }
                // Progress is hidden after the persistence work has been queued, not after it
                // finishes, and also when the list is null.
                hideProgress();
            }

            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
            }
        });

    }

    /**
     * Receives every String posted on the default bus while this activity is registered, including
     * the texts this activity posts itself. Only a string containing the kick-out marker is acted
     * on. The member id is the part after the first underscore; example: the marker followed by
     * "42" gives memberId "42". Matching entries are removed from the adapter's list, and the grid
     * is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBean(String s) {
        if (s.contains("踢人出群_")) {
            String memberId = s.split("_")[1];
            List<ImFriendEntivity> imFriendEntivities = mGroupMemberAdpter.getFriendEntivities();
            for (int i = 0; i < imFriendEntivities.size(); i++) {
                String s2 = "" + imFriendEntivities.get(i).getId();
                if (s2.equals(memberId)) {
                    imFriendEntivities.remove(i);
                    mGroupMemberAdpter.refresh(imFriendEntivities);
                }
            }


        }

    }

    /**
     * Shows the current user's own nickname in this group, taken from the first matching local
     * member row. With no row, the nickname field keeps its layout text.
     */
    private void setnicknametext() {


        List<GroupFriendEntivity> groupFriendEntivities = GroupFriendEntivity.find(GroupFriendEntivity.class,
                "uid = ? and belong_group_id=?", App.getCurrentUserId(), "" + groupid);
        if (groupFriendEntivities.size() > 0) {
            String name = groupFriendEntivities.get(0).getName();
            groupNick.setText(name);

        }


    }

    private void setbackcolor(com.kyleduo.switchbutton.SwitchButton switchButton) {
        if (switchButton.isChecked()) {
            switchButton.setBackColorRes(R.color.button_color);
        } else {
            switchButton.setBackColorRes(R.color.off_color);
        }
    }

    private void getGroupMember() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GroupFriendEntivity> groupUsers = ToolsUtils.getGroupUsers(groupid);
                for (int i = 0; i < groupUsers.size(); i++) {
                    String s = "" + groupUsers.get(i).getUid();
                    if (s.equals(App.getCurrentUserId())) {
                        groupUsers.get(i).getName();

                    }
                }

            }
        }).start();
    }

    /**
     * Unregisters before super.onDestroy so the bus no longer delivers String events to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        //解除订阅者
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }


    /**
     * Sets up a 4-column grid. Member taps go to onGroupMemberListClick, and the add tile goes to
     * OnAddClickListener.
     */
    private void initGroupMember() {
        groupMember.setLayoutManager(new GridLayoutManager(this, 4));
        mGroupMemberAdpter = new GroupMemberAdpter(this, 1, iscreater);
        mGroupMemberAdpter.setItemClickListener(this);
        mGroupMemberAdpter.setAddImageClickListener(this);
        groupMember.setAdapter(mGroupMemberAdpter);
        mGroupMemberAdpter.refresh(mFriendEntivities);
    }


    @OnClick({R.id.pre_v_back, R.id.txt_look_users, R.id.linear_group_name, R.id.group_ewm, R.id.linear_group_nick, R.id.find_all_chat_message, R.id.clear_chat_message, R.id.exit_group, R.id.bt_delete})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            // Opens the full member list, passing the creator flag and id so that screen can tell
            // what the current user may do.
            case R.id.txt_look_users://查看所有成员
                if (mImGroupEntivity != null) {
                    Intent intentUsers = new Intent(this, GroupUsersActivity.class);
                    intentUsers.putExtra("type", 1);
                    intentUsers.putExtra("groupId", "" + groupid);
                    intentUsers.putExtra("iscreater", iscreater);
                    intentUsers.putExtra("createrId", createrId);
                    startActivity(intentUsers);
                } else {
                    showToast("操作失败，请稍候重试");
                }
                break;
            case R.id.linear_group_name: //修改群名称
                if (mImGroupEntivity != null) {
                    // Renaming is offered only when the trimmed creator id text equals the current
                    // user id. The new name comes back in onActivityResult under
                    // REQUEST_GROUP_NAME.
                    String createrIdStr = mImGroupEntivity.getCreaterId().toString().trim();
                    String myUserId = App.getCurrentUserId();

                    if (createrIdStr.equals(myUserId)) {
                        //群主
                        Intent intent = new Intent(this, AlterNickSign.class);
                        intent.putExtra("title", getString(R.string.alter_group_name));
                        intent.putExtra("hint", getString(R.string.please_input_group_name));
                        intent.putExtra("state", 1001);
                        startActivityForResult(intent, REQUEST_GROUP_NAME);
                    } else {
                        showToast("只有群主可以修改群名称");
                    }
                } else {
                    showToast("操作失败，请稍候重试");
                }

                break;
            case R.id.group_ewm://群二维码
                if (mImGroupEntivity != null) {
                    Intent intentQR = new Intent(this, QRcode.class);
                    intentQR.putExtra("type", 1);
                    // memberCount is the full count from the last load, not the number of tiles in
                    // the grid.
                    intentQR.putExtra("count", memberCount);
                    intentQR.putExtra("qrString", "" + mImGroupEntivity.getId());
                    intentQR.putExtra("groupName", groupName.getText().toString().trim());
                    intentQR.putExtra("top_url", mImGroupEntivity.getHeadUrl());
                    startActivity(intentQR);
                } else {
                    showToast("操作失败，请稍候重试");
                }

                break;
            case R.id.linear_group_nick: //群昵称
                // Nickname editing is open to every member. The null-group check happens later, in
                // updateGroupMemberMark.
                Intent intentNick = new Intent(this, AlterNickSign.class);
                intentNick.putExtra("title", getString(R.string.alter_group_nick));
                intentNick.putExtra("hint", getString(R.string.please_input_group_nick));
                intentNick.putExtra("state", 1001);
                startActivityForResult(intentNick, REQUEST_GROUP_NICK);
                break;
            case R.id.find_all_chat_message:
                if (mImGroupEntivity != null) {
                    Intent intent = new Intent(this, ChatHistoryActivity.class);
                    // The history screen receives the group id in its "uid" extra, with isGroup
                    // set to 2.
                    intent.putExtra("uid", "" + mImGroupEntivity.getId());
                    intent.putExtra("startMsgId", "");
                    intent.putExtra("isGroup", 2);
                    startActivity(intent);
                } else {
                    showToast("操作失败，请稍候重试");
                }

                break;
            case R.id.clear_chat_message:
                // The only dialog item is this exact text. confirm() compares the chosen item with
                // the same literal, so the two strings must stay identical.
                MyDialog.ShowDialog(this, null, new String[]{"您确定清空聊天数据"}, this);

                break;
            case R.id.exit_group:
                dialog(TYPE_EXIT);
                break;
            case R.id.bt_delete:
                dialog(TYPE_DELETE);
                break;
        }
    }

    @Override
    public void OnAddClickListener() {
        // membersSaved becomes true only after the member list is written to SharedPreferences
        // "User"/"data". Opening the invite screen is refused until then, which suggests that
        // screen reads this list.
        if (membersSaved) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putBoolean("isCreater", iscreater);
            bundle.putBoolean("isVerify", isVerify);
            bundle.putString("groupId", "" + groupid);
            startActivityForResult(SelecteGroupFriendActivity.class, YAOQING_JOIN_RESULT,
                    bundle);

        } else {
            showToast("正在初始化信息，请稍候");

        }

    }

    @Override
    public void OnReduceClickListener() {

    }

    /**
     * Every tile, whatever its position, opens the full member list; position is not used.
     */
    @Override
    public void onGroupMemberListClick(View view, int position) {
        if (mImGroupEntivity != null) {
            Intent intent = new Intent(this, GroupUsersActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("groupId", "" + groupid);
            intent.putExtra("createrId", createrId);
            startActivity(intent);

        } else {
            showToast("操作失败，请稍候重试");
        }

    }

    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        // Dispatches on the switch's view id. Each change sends a server request; on failure, a
        // switch is not set back.
        switch (buttonView.getId()) {
            case R.id.button_no_talk:
                updateChatState(isChecked);

                break;
            case R.id.button_yan_zhen:
                updateVerifyState(isChecked);
                break;
            case R.id.is_not_disturb:
                // Checked means do-not-disturb (receiveTip 0); unchecked means notifications on
                // (receiveTip 1). setIgnore reads the field, so it must be set first.
                if (isChecked) {
                    //免打扰
                    receiveTip = 0;
                } else {
                    receiveTip = 1;
                }
                setIgnore("" + groupid);
                break;
            case R.id.is_top_chat:
                if (mImGroupEntivity != null) {
                    // The branch reads the switch's current state rather than the isChecked
                    // argument. Checked pins the group, and unchecked unpins it.
                    if (isTopChat.isChecked()) {
                        //置顶
                        setTop("" + mImGroupEntivity.getId());
                    } else {
                        cancleTop(mImGroupEntivity.getId());
                    }
                } else {
                    showToast("操作失败，请稍候重试");
                }
                break;
        }
    }

    /**
     * Sends the join-verification setting: checked sends status "1", unchecked "2". With groupid 0
     * nothing is sent and the switch stays in its new position. On success, the response JSON's
     * "info" text is shown and also posted as a String event.
     */
    private void updateVerifyState(boolean isChecked) {
        String status = "";
        if (isChecked) {
            status = "1";
        } else {
            status = "2";
        }
        if (groupid == 0) {
            showToast("参数错误，请稍候重试");
        } else {
            showProgress("正在设置...");
            String userId = App.getCurrentUserId();
            mPGservice.upDataGroupVerifyStatus(String.valueOf(groupid), userId, status).subscribe(new AbsAPICallback<String>() {
                @Override
                protected void onResultError(ApiException ex) {
                    hideProgress();
                    showToast(ex.getDisplayMessage());
                }

                @Override
                public void onNext(String s) {
                    Logger.d("设置进群验证：：" + s);
                    JSONObject jsonObject = JSON.parseObject(s);
                    showToast(jsonObject.getString("info"));
                    hideProgress();
                    EventBus.getDefault().post(jsonObject.getString("info"));
                }
            });

        }

    }

    /**
     * Sends the group no-talk setting, mapping the opposite way from verification: checked sends
     * status "2", unchecked "1". With groupid 0 nothing is sent. On success, only the response's
     * "info" text is shown.
     */
    private void updateChatState(boolean isChecked) {
        String status = "";
        if (isChecked) {
            status = "2";
        } else {
            status = "1";
        }
        if (groupid == 0) {
            showToast("参数错误，请稍候重试");
        } else {
            showProgress("正在设置...");
            String userId = App.getCurrentUserId();
            mPGservice.upDataGroupChatStatus(String.valueOf(groupid), userId, status).subscribe(new AbsAPICallback<String>() {
                @Override
                protected void onResultError(ApiException ex) {
                    hideProgress();
                    showToast(ex.getDisplayMessage());
                }

                @Override
                public void onNext(String s) {
                    Logger.d("设置禁言：：" + s);
                    JSONObject jsonObject = JSON.parseObject(s);
                    showToast(jsonObject.getString("info"));
                    hideProgress();
                }
            });

        }

    }

    /**
     * Acts only on RESULT_OK and expects data to be non-null then. 101 returns invited uids, 1000
     * a new group name, 1001 a new nickname.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String uids = null;
        String nameStr;
        String nickStr;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case YAOQING_JOIN_RESULT:
                    uids = data.getStringExtra("uids");
                    Log.i(TAG, "onActivityResult: uids=" + uids);
                    addGroupMember(groupid + "", uids);
                    break;
                case REQUEST_GROUP_NAME:
                    nameStr = data.getStringExtra("resultStr");
                    // The text is set before updateGroup because updateGroup reads the new name
                    // back from this TextView. The same holds for the nickname and
                    // updateGroupMemberMark.
                    groupName.setText(nameStr);
                    updateGroup();
                    break;
                case REQUEST_GROUP_NICK:
                    nickStr = data.getStringExtra("resultStr");
                    groupNick.setText(nickStr);
                    updateGroupMemberMark();
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * 修改群成员昵称(就是备注)
     */
    private void updateGroupMemberMark() {
        // Sends the current user's nickname for this group, read from the nickname TextView.
        // Without a network connection nothing is sent and nothing is shown. On success it posts
        // an ImMessage describing the change, then updates the local group's markName and the
        // user's own member row.
        if (mImGroupEntivity == null) {
            showToast("操作失败，请稍候重试");
        } else if (ToolsUtils.currentNetState(this)) {

            final String groupNickStr = groupNick.getText().toString();
            final Long groupId = mImGroupEntivity.getId();
            final Long userId = Long.valueOf(App.getCurrentUserId());
            mPGservice.updateGroupMemberMark("" + groupId, "" + userId, groupNickStr).subscribe(new AbsAPICallback<ValidateEntivity>() {
                @Override
                protected void onResultError(ApiException ex) {
                    showToast(ex.getDisplayMessage());
                }

                @Override
                public void onNext(ValidateEntivity result) {
                    ImMessage message = new ImMessage();
                    message.setContent(groupNickStr);
                    message.setFromType(2);
                    message.setFromid(groupId);
                    message.setMessageType(27);
                    message.setDestid(userId);
                    EventBus.getDefault().post(message);
                    //修改数据库存储的群昵称
                    showToast(result.getInfo());
                    // The local group is looked up by groupid, while the request used the entity's
                    // id; initViews set both to the same value.
                    ImGroupEntivity localGroup = ImGroupEntivity.findById(ImGroupEntivity.class, Long.valueOf(groupid));
                    if (localGroup != null) {
                        localGroup.setMarkName(groupNickStr);
                        localGroup.save();
                        EventBus.getDefault().post(localGroup);
                    }
                    // Only rows whose uid text equals the current user id are renamed and saved.
                    List<GroupFriendEntivity> groupUsers = ToolsUtils.getGroupUsers(groupId);
                    if (groupUsers != null && groupUsers.size() > 0) {
                        for (int i = 0; i < groupUsers.size(); i++) {
                            String s1 = "" + groupUsers.get(i).getUid();
                            if (s1.equals(App.getCurrentUserId())) {
                                Log.i("info", "修改后保存");
                                groupUsers.get(i).setName(groupNickStr);
                                groupUsers.get(i).save();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Sends the group name typed into groupName; it does nothing when offline. On success it
     * renames the local group row and posts "1101" only if that row exists. An UpdateGroupEntivity
     * with code 2001 is posted in every success case.
     */
    private void updateGroup() {
        if (mImGroupEntivity == null) {
            showToast("操作失败，请稍候重试");
        } else if (ToolsUtils.currentNetState(this)) {
            final String groupNameStr = groupName.getText().toString();
            final Long groupId = mImGroupEntivity.getId();

            mPGservice.updateGroup(groupNameStr, "" + groupId, "" + userEntivity.getId())
                    .subscribe(new AbsAPICallback<ValidateEntivity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(ValidateEntivity result) {
                            //修改数据库存储的群名称
                            ImGroupEntivity imGroupEntivity = ImGroupEntivity.findById(ImGroupEntivity.class, groupId);
                            if (imGroupEntivity != null) {
                                imGroupEntivity.setName(groupNameStr);
                                imGroupEntivity.save();
                                showToast(result.getInfo());
                                EventBus.getDefault().post("1101");
                            }
                            UpdateGroupEntivity entivity = new UpdateGroupEntivity();
                            entivity.setCode(2001);
                            entivity.setName(groupNameStr);
                            entivity.setId(String.valueOf(groupId));
                            EventBus.getDefault().post(entivity);
                        }
                    });

        }
    }

    /**
     * 消息免打扰，或不免打扰
     *
     * @param groupId
     */
    public void setIgnore(String groupId) {
        // "2" is the same group type code that the pin calls and TipEntity.dest_type use. The mute
        // value is read from receiveTip, which onCheckedChanged sets just before.
        mPGservice.setIgonre(groupId, "2", String.valueOf(receiveTip), App.getCurrentUserId())
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i("info", "ex==" + ex.getDisplayMessage() + ex.getCode());
                        // Errors use a separate ToastUtils instance rather than showToast.
                        new ToastUtils().showSingleToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ValidateEntivity data) {
                        showToast(data.getInfo());
                        Logger.d("消息免打扰：" + data.toString() + receiveTip);
                        // Saving the new value on the group entity lets initViews show the right
                        // switch state when this group's entity is passed in later.
                        if (mImGroupEntivity != null) {
                            mImGroupEntivity.setReceiveTip(receiveTip);
                            mImGroupEntivity.save();
                        } else {
                            Log.i(TAG, "onNext: null=");
                        }
                        // Posts one of two fixed texts so subscribers learn the new mute state.
                        if (receiveTip == 1) {
                            EventBus.getDefault().post("通知");
                        } else {
                            EventBus.getDefault().post("免打扰");
                        }
                    }
                });
    }

    /**
     * 取消置顶
     *
     * @param groupId
     */
    private void cancleTop(final Long groupId) {
        // Unpins on the server, then deletes every local pin row for this user and group. It also
        // clears istop on the matching conversation rows and posts integer event 1003.
        final UserEntivity userEntivity = ToolsUtils.getUser();

        mPGservice.cancleTop("" + groupId, "2", "" + userEntivity.getId())
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ValidateEntivity validateEntivity) {
                        List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", "" + userEntivity.getId(), String.valueOf(groupId), "2");

                        for (int i = 0; i < tipEntities.size(); i++) {
                            TipEntity tipEntity = tipEntities.get(i);

                            tipEntity.delete();


                        }
                        // Conversation rows are matched by sender, group and the literal
                        // uniqueness value "__".
                        List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid =? and uniqueness=?", "" + userEntivity.getId(), String.valueOf(groupId), "__");
                        for (int i = 0; i < messageEntivities.size(); i++) {
                            MessageEntivity messageEntivity = messageEntivities.get(i);
                            messageEntivity.setIstop(0);
                            messageEntivity.save();
                        }
                        EventBus.getDefault().post(1003);

                        showToast(validateEntivity.getInfo());
                    }
                });
    }

    /**
     * 设置置顶
     *
     * @param groupId
     */
    public void setTop(String groupId) {
        // Pins on the server using the current user id, then sets istop 1 on the matching
        // conversation rows. A TipEntity pin row is created only when none exists, so repeated
        // pinning keeps one row. Event 1003 is posted in both branches.
        final UserEntivity userEntivity = ToolsUtils.getUser();
        mPGservice.setTop(groupId, "2", App.getCurrentUserId())
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ValidateEntivity data) {

                        showToast(data.getInfo());
                        List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid =? and uniqueness=?", "" + userEntivity.getId(), "" + groupId, "__");
                        for (int i = 0; i < messageEntivities.size(); i++) {
                            MessageEntivity messageEntivity = messageEntivities.get(i);
                            messageEntivity.setIstop(1);
                            messageEntivity.save();
                        }
                        //置顶
                        List<TipEntity> tipEntities = TipEntity.find(TipEntity.class, "user_id=? and dest_id =? and dest_type=?", "" + userEntivity.getId(), "" + groupId, "2");
                        if (tipEntities.size() > 0) {
                            EventBus.getDefault().post(1003);
                        } else {
                            TipEntity tipEntity = new TipEntity();
                            tipEntity.setDestId("" + groupId);
                            tipEntity.setUserId("" + userEntivity.getId());
                            tipEntity.setDestType(2);
                            tipEntity.save();
                            EventBus.getDefault().post(1003);
                        }


                    }
                });
    }

    /**
     * The grid shows at most 4 members (one row of the 4-column layout). With fewer than 4, the
     * list becomes info itself. Otherwise the first 4 are appended to the fresh list the callers
     * create just before. Example: 10 members leaves 4 in mFriendEntivities, while memberCount is 10.
     */
    private void setGroupUser(List<ImFriendEntivity> info) {
        for (int i = 0; i < info.size(); i++) {
            /**
             * 小于四直接添加
             */
            if (info.size() < 4) {
                mFriendEntivities = info;
            } else {
                /**
                 * 大于四才筛选
                 */
                if (i < 4) {
                    mFriendEntivities.add(info.get(i));
                }
            }
            Log.i(TAG, "setGroupUser: " + info.get(i).getUserId() + "\n" + createrId);
            // Whatever the list size, each entry whose user id equals createrId writes its name
            // into the creator label.
            if (createrId != null && createrId.equals(info.get(i).getUserId())) {
                Log.i(TAG, "setGroupUser: " + info.get(i).getName());
                createName.setText(info.get(i).getName());
            }
        }

        mGroupMemberAdpter.refresh(mFriendEntivities);
    }

    /**
     * Sends the invited uids string as received from the selection screen. On success, the member
     * list is reloaded from the server. On error, the progress is hidden and the message is only
     * logged.
     */
    private void addGroupMember(final String groupId, final String uids) {
        Log.e(TAG, "addGroupMember: ----" + groupId + "-----" + uids);
        showProgress(null);
        mPGservice.addGroupMember(groupId, uids, App.getCurrentUserId()).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            public void onNext(ValidateEntivity result) {
                doAddGroupFriend(uids, groupId);
            }

            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
            }
        });
    }

    /**
     * Reloading through getGroupMember refreshes the grid, memberCount and the saved member list.
     * That call's callback also hides the progress shown by addGroupMember.
     */
    private void doAddGroupFriend(String uid, String groupid) {
        if (groupid != null) getGroupMember(groupid);
        showToast(getResources().getString(R.string.invite_send_success));
        EventBus.getDefault().post("群头像更新和标题通知群组聊天界面");
    }

    /**
     * Asks for confirmation before exit or delete. Only the positive button calls the server,
     * using the group entity's id; with no entity a failure toast is shown instead.
     */
    protected void dialog(int type) {
        String title = "";
        switch (type) {
            case TYPE_EXIT:
                title = "确认退出群组？";
                break;
            case TYPE_DELETE:
                title = "确认删除群组？";
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mImGroupEntivity != null) {
                    if (type == TYPE_DELETE) {
                        deleteGroup("" + mImGroupEntivity.getId());
                    } else {
                        quitGroup("" + (mImGroupEntivity == null ? "32" : mImGroupEntivity.getId()));
                    }
                } else {
                    showToast("操作失败，请稍候重试");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On success, local cleanup starts in updateLocalDb, and the response is kept in deleteInfo
     * for the handler's toast.
     */
    private void deleteGroup(String groupId) {
        Logger.d("删除群组：参数：groupId" + groupId + " 本人Id:" + userEntivity.getId());
        mPGservice.deleteGroup(groupId, "" + userEntivity.getId())
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ValidateEntivity deleInfo) {
                        updateLocalDb(TYPE_DELETE, groupId);
                        ChatGroupMgrActivity.this.deleteInfo = deleInfo;
                    }
                });

    }

    private void quitGroup(String groupId) {
        mPGservice.quitGroup(groupId, "" + userEntivity.getId())
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    public void onNext(ValidateEntivity result) {
                        updateLocalDb(TYPE_EXIT, groupId);
                        // The handler toasts quitInfo on EXIT_GROUP_FINISH, so this must be
                        // assigned before that message is handled.
                        quitInfo = result;
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                        showToast(ex.getMessage());
                    }
                });
    }

    /**
     * On a new thread, it removes this group's local data for the current user: the first group
     * row whose id matches, the first conversation row with uniqueness "__", and every message
     * whose uniqueness is user id + "__" + group id. It then posts "1101" and 1010 and signals
     * MyHandle so the UI thread can leave the screen.
     */
    private void updateLocalDb(final int type, final String groupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //删除跟这个相关的信息
                List<ImGroupEntivity> groupEntivities = ImGroupEntivity.find(ImGroupEntivity.class, "currentid=?", "" + userEntivity.getId());
                for (int i = 0; i < groupEntivities.size(); i++) {

                    ImGroupEntivity groupEntivity = groupEntivities.get(i);
                    if (("" + groupEntivity.getId()).equals(groupId)) {

                        // Stops at the first match, so at most one group row is deleted per call.
                        groupEntivities.get(i).delete();
                        break;

                    }
                }
                //删除聊天信息列表
                List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", "" + userEntivity.getId(), groupId, "__");
                // Only the first matching conversation row is deleted, even when the query returns
                // more.
                if (messageEntivities.size() > 0) {
                    MessageEntivity messageEntivity = messageEntivities.get(0);
                    MessageEntivity.delete(messageEntivity);
                }
                //删除聊天信息
                List<ImMessage> groupMessages = ImMessage.find(ImMessage.class, "uniqueness=?", App.getCurrentUserId() + "__" + groupId);
                if (groupMessages.size() > 0) {
                    for (int i = 0; i < groupMessages.size(); i++) {
                        groupMessages.get(i).delete();

                    }
                }
                EventBus.getDefault().post("1101");
                EventBus.getDefault().post(1010);
                // TYPE_EXIT sends EXIT_GROUP_FINISH; anything else sends DELETE_GROUP_FINISH.
                if (type == TYPE_EXIT) {
                    Message message = new Message();
                    message.what = EXIT_GROUP_FINISH;
                    myHandle.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = DELETE_GROUP_FINISH;
                    myHandle.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * MyDialog callback for the clear-history item. On a new thread, it deletes the group's
     * messages and its conversation rows with from_type 2. The progress stays up for 1.5 s longer,
     * then "1104" is posted. Any other result text is ignored.
     */
    @Override
    public void confirm(String result) {
        if (mImGroupEntivity == null) {
            showToast("操作失败,请稍候重试");
            return;
        }
        if (result.equals("您确定清空聊天数据")) {
            showProgress(getString(R.string.deleting));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Messages are matched with the same user id + "__" + group id key used in
                    // updateLocalDb.
                    ImMessage.deleteAll(ImMessage.class, "uniqueness=?", App.getCurrentUserId() + "__" + mImGroupEntivity.getId());
                    MessageEntivity.deleteAll(MessageEntivity.class, "fromid=? and destid=? and from_type=?", "" + App.getCurrentUserId(), "" + groupid, "2");
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    hideProgress();
                    EventBus.getDefault().post("1104");
                }
            }).start();

        }


    }
}
