/*
 * Static helpers shared across screens, keeping no state of their own beyond the "weiliao"
 * preferences file and the entity tables they read and write. doLogin drives sign-in: the login
 * reply becomes the single stored user, a login-history row, the saved socket address and the
 * login flag, and then MainActivity opens. Group membership passes through saveGroupUsers,
 * creatGroup and backGroup. saveConversation and creatgroupmsg keep one conversation row per peer,
 * found by fromid, destid and a uniqueness marker that is "_" for users and "__" for groups. The
 * remaining methods wrap dialogs, toasts, input filtering and device queries.
 */
package com.velrodex.easy.weiliao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.Commonlyentity;
import com.velrodex.easy.weiliao.entities.GroupFriendEntivity;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.velrodex.easy.weiliao.entities.ImGroupEntivity;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.entities.MessageEntivity;
import com.velrodex.easy.weiliao.entities.ResultErrorEvent;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.uis.activities.MainActivity;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/** App-wide helpers: login, the stored user, groups, settings, dialogs and toasts. */
public class ToolsUtils {

    /**
     * One preferences file serves saveSf, savesocketstr and saveLoginstate, so their keys share a
     * single namespace.
     */
    private static final String SP_NAME = "weiliao";

    /**
     * showDialog calls this when the positive button is tapped; the dialog closes by itself
     * afterwards.
     */
    public interface DialogpositiveCLicklistener {
        void onclick();
    }

    /** Logs in; on success stores the user, the login history, the socket address and the login state and opens
     * MainActivity, which connects (setSocket); the login screen stays under it for the logged-in-elsewhere notice. */
    public static void doLogin(PGService pgService, String mobileCode, final Activity activity, final String mobile, final String pwd) {
        // The login name is the country code and the number joined with nothing between them, e.g.
        // "86" and "13800000001" give "8613800000001".
        pgService.login(mobileCode + mobile, pwd).subscribe(new AbsAPICallback<JsonObject>() {
            @Override
            public void onNext(JsonObject info) {
                UserEntivity user = new Gson().fromJson(info.get("user"), UserEntivity.class);
                user.setPassword(pwd);
                // The user table is emptied before the save so that it holds exactly one row,
                // which is the row getUser returns.
                UserEntivity.deleteAll(UserEntivity.class);
                user.save();
                App.userEntivity = user;
                // The number is added to the login history only when it is not already there;
                // saveloginUser with mode 2 saves the row.
                if (Commonlyentity.find(Commonlyentity.class, "usermoble = ?", mobile).size() == 0) {
                    Commonlyentity commonlyentity = new Commonlyentity();
                    commonlyentity.setUsermoble(mobile);
                    saveloginUser(commonlyentity, 2);
                }
                // The reply's socket field is host and port joined by "___". It is split and saved
                // back in the same form, e.g. "host___9000" is stored as "host___9000".
                String[] socket = info.get("socket").getAsString().split("___");
                savesocketstr(activity, socket[0], socket[1], 1);
                saveLoginstate(activity, true, 1);
                App.isManualLogout = false;
                JPushInterface.setAlias(activity, 11, "" + user.getId());
                activity.startActivity(new Intent(activity, MainActivity.class));
                // The same string event is posted last in both callbacks, so a subscriber receives
                // it whether login succeeded or failed.
                EventBus.getDefault().post("333333");
            }

            @Override
            protected void onResultError(ApiException ex) {
                ResultErrorEvent.ErrorInfo errorInfo = null;
                try {
                    // The error text may hold a JSON error body; text that does not parse leaves
                    // errorInfo null and ends in the toast.
                    errorInfo = new Gson().fromJson(ex.getDisplayMessage(), ResultErrorEvent.ErrorInfo.class);
                } catch (JsonSyntaxException e) {
                }
                // Only an error body that carries data becomes a ResultErrorEvent, with the
                // numeric code as text, e.g. code 403 is posted as "403".
                if (errorInfo != null && errorInfo.getData() != null) {
                    EventBus.getDefault().post(new ResultErrorEvent(String.valueOf(ex.getCode()), errorInfo));
                } else {
                    showToast(activity, ex.getDisplayMessage());
                }
                EventBus.getDefault().post("333333");
            }
        });
    }

    /** Mode 1 saves host___port and returns it; mode 2 returns the saved address. */
    public static String savesocketstr(Context context, String host, String port, int mode) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Any mode other than 1 only reads. apply updates the in-memory values at once, so the
        // read below already sees the new address; the result is "" until an address has been
        // saved.
        if (mode == 1) {
            sp.edit().putString("socket", host + "___" + port).apply();
        }
        return sp.getString("socket", "");
    }

    /** Mode 1 saves the login state and returns it; mode 2 returns the saved state. */
    public static boolean saveLoginstate(Context context, boolean isLogin, int mode) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Mode 1 returns the argument without reading it back; any other mode reads, and it gives
        // false when nothing was saved.
        if (mode == 1) {
            sp.edit().putBoolean("loginstate", isLogin).apply();
            return isLogin;
        }
        return sp.getBoolean("loginstate", false);
    }

    /** Mode 1 returns the saved login numbers; any other mode saves the given one first. */
    public static List<Commonlyentity> saveloginUser(Commonlyentity commonlyentity, int mode) {
        // Every stored history row is returned, not only the given one; in mode 1 the argument is
        // not touched and may be null.
        if (mode != 1) {
            commonlyentity.save();
        }
        return Commonlyentity.listAll(Commonlyentity.class);
    }

    /** The logged-in user, or null. */
    public static UserEntivity getUser() {
        // This relies on doLogin keeping a single user row; an empty table gives null.
        List<UserEntivity> users = UserEntivity.listAll(UserEntivity.class);
        return users.isEmpty() ? null : users.get(0);
    }

    public static boolean isMobile(String mobile) {
        // The number must be 11 digits, starting with 1 and then 3 to 9: "13800000001" matches,
        // "12800000001" does not.
        return mobile.matches("^1[3-9]\\d{9}$");
    }

    /** Builds an outgoing message; uniqueness is the conversation key (fromid_destid, fromid__groupid). */
    public static ImMessage buildImMessage(int showTime, int readState, int sendState, int type, String msgId, long fromid,
                                    int fromType, long destid, String content, int messageType, long time,
                                    long receiveTime, int playState, String content2, String uniqueness,
                                    float duration, String headUrl) {
        // Each argument is copied onto a new message; nothing is saved here.
        ImMessage msg = new ImMessage();
        msg.setShowTime(showTime);
        msg.setReadState(readState);
        msg.setSendState(sendState);
        msg.setType(type);
        msg.setMsgId(msgId);
        msg.setFromid(fromid);
        msg.setFromType(fromType);
        msg.setDestid(destid);
        msg.setContent(content);
        msg.setMessageType(messageType);
        msg.setTime(time);
        msg.setReceiveTime(receiveTime);
        msg.setPlayState(playState);
        msg.setContent2(content2);
        msg.setUniqueness(uniqueness);
        msg.setDuration(duration);
        msg.setHeadUrl(headUrl);
        return msg;
    }

    /** Replaces the stored members of a group. */
    public static void saveGroupUsers(List<ImFriendEntivity> friends, long groupId) {
        // Old members are deleted first, so anyone missing from friends disappears. Each new row
        // keeps the uid, the name and the whole friend as JSON, and an empty list leaves the group
        // with no members.
        GroupFriendEntivity.deleteAll(GroupFriendEntivity.class, "belong_group_id=?", "" + groupId);
        Gson gson = new Gson();
        for (ImFriendEntivity friend : friends) {
            GroupFriendEntivity member = new GroupFriendEntivity();
            member.setBelongGroupId(groupId);
            member.setUid(friend.getId());
            member.setName(friend.getName());
            member.setImFriend(gson.toJson(friend));
            member.save();
        }
    }

    public static List<ImFriendEntivity> getAllGroupUsers(String groupId) {
        List<ImFriendEntivity> friends = new ArrayList<>();
        // The result is empty when no member rows exist for the group.
        for (GroupFriendEntivity member : GroupFriendEntivity.find(GroupFriendEntivity.class, "belong_group_id=?", groupId)) {
            friends.add(member.getImFriend());
        }
        return friends;
    }

    public static List<GroupFriendEntivity> getGroupUsers(long groupId) {
        return GroupFriendEntivity.find(GroupFriendEntivity.class, "belong_group_id=?", "" + groupId);
    }

    /** Removes a group the user has left: the group row, its members and its conversation row. */
    public static void backGroup(String groupId, String userId) {
        // The group row is removed only for this user, but member rows are removed by group id
        // alone. The two posts that follow are a String and an Integer, and EventBus delivers them
        // to different subscriber methods because it matches events by type.
        ImGroupEntivity.deleteAll(ImGroupEntivity.class, "id=? and currentid=?", groupId, userId);
        GroupFriendEntivity.deleteAll(GroupFriendEntivity.class, "belong_group_id=?", groupId);
        MessageEntivity.deleteAll(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", userId, groupId, "__");
        EventBus.getDefault().post("1101");
        EventBus.getDefault().post(1003);
    }

    /** Saves a group the user has joined, with its conversation row. */
    public static void creatGroup(ImGroupEntivity group) {
        // The group is saved before creatgroupmsg runs, so the conversation row can copy its name
        // and head image from the stored group.
        group.setCurrentid(Long.valueOf(App.getCurrentUserId()));
        group.setReceiveTip(1);
        group.save();
        creatgroupmsg(group.getId(), 2);
        EventBus.getDefault().post("1101");
    }

    /** Creates the conversation row of a group unless it exists. */
    public static void creatgroupmsg(long groupId, int type) {
        String userId = App.getCurrentUserId();
        // A second call for the same user and group returns here, which lets saveConversation call
        // this for every group message.
        if (MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", userId, "" + groupId, "__").size() > 0) {
            return;
        }
        MessageEntivity msg = new MessageEntivity();
        msg.setFromid(Long.parseLong(userId));
        msg.setDestid(groupId);
        msg.setFromType(2);
        msg.setUniqueness("__");
        msg.setType(type);
        msg.setTime(System.currentTimeMillis());
        // Name and head image are copied only when the group is stored; otherwise the row is saved
        // without them.
        ImGroupEntivity group = ImGroupEntivity.findById(ImGroupEntivity.class, groupId);
        if (group != null) {
            msg.setName(group.getName());
            msg.setHeadUrl(group.getHeadUrl());
        }
        msg.save();
    }

    /** Leaves an incoming chat message (fromType 1 from a user, 2 in a group, or a notice of type 51; not the call
     * signals 47-49) on the user's conversation row for that user or group, creating it when missing, with one
     * more unread. Returns whether the message was such a chat message. */
    public static boolean saveConversation(ImMessage msg) {
        int messageType = msg.getMessageType();
        boolean group = msg.getFromType() == 2;
        // && binds tighter than ||, so anything other than 51 is rejected when it is neither a
        // user nor a group message, or when it is type 47 to 49. For example, fromType 1 with type
        // 48 returns false, fromType 3 with type 10 returns false, and fromType 2 with type 10
        // goes on.
        if (messageType != 51 && (msg.getFromType() != 1 && !group || messageType >= 47 && messageType <= 49)) {
            return false;
        }
        String userId = App.getCurrentUserId();
        // For a direct message the row belongs to the sender; for a group message it belongs to
        // destid, e.g. a message from 7 to group 300 lands on row 300.
        long peer = group ? msg.getDestid() : msg.getFromid();
        if (group) {
            // This makes sure the group's "__" row exists, so the lookup below finds it instead of
            // creating a user-style row.
            creatgroupmsg(peer, messageType);
        }
        // Type 51 notices share one row per user, found by type alone whatever the sender.
        List<MessageEntivity> rows = messageType == 51
                ? MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", userId, "51")
                : MessageEntivity.find(MessageEntivity.class, "fromid=? and destid=? and uniqueness=?", userId, "" + peer, group ? "__" : "_");
        MessageEntivity row = rows.isEmpty() ? new MessageEntivity() : rows.get(0);
        // Only a missing row gets its key fields here; "_" marks a user row.
        if (rows.isEmpty()) {
            row.setFromid(Long.parseLong(userId));
            row.setDestid(peer);
            row.setFromType(msg.getFromType());
            row.setUniqueness("_");
            row.setType(messageType);
        }
        if (!group) {
            // A direct row's name comes from this user's friend table and falls back to the id as
            // text, e.g. an unknown sender 42 is shown as "42"; a group row keeps the name set by
            // creatgroupmsg.
            List<ImFriendEntivity> friends = ImFriendEntivity.find(ImFriendEntivity.class, "id=? and currentid=?", "" + peer, userId);
            row.setName(friends.isEmpty() ? "" + peer : friends.get(0).getName());
            row.setHeadUrl(msg.getHeadUrl());
        }
        row.setContent(msg.getContent());
        row.setTime(msg.getTime());
        // Each saved message adds one to the unread count, e.g. 2 becomes 3.
        row.setMessageNum(row.getMessageNum() + 1);
        row.save();
        return true;
    }

    public static void saveSf(Context context, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        // All entries go through one editor and one apply.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static String getNick(UserEntivity user) {
        // An empty or null name falls back to the mobile number.
        return TextUtils.isEmpty(user.getName()) ? user.getMobile() : user.getName();
    }

    /** Whether the user with this id is a stored friend of the current user. */
    public static boolean isMyFriendForId(Long id) {
        // The id is turned into text for the query, so a null id is searched for as "null".
        return ImFriendEntivity.find(ImFriendEntivity.class, "id=? and currentid=?", "" + id, App.getCurrentUserId()).size() > 0;
    }

    public static void showDialog(Context context, String title, String msg, String okText, String cancelText,
                                  final DialogpositiveCLicklistener listener) {
        // The negative button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onclick();
                    }
                })
                .setNegativeButton(cancelText, null).show();
    }

    public static void showErrorDialog(Context context, String msg) {
        // There is one fixed-label button, and it only closes the dialog.
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /** Shows a toast; may be called from any thread. */
    public static void showToast(final Context context, final String text) {
        // Toasts are shown from the main looper; on any other thread the call is posted to a
        // main-looper Handler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // The app's own package normally resolves; a NameNotFoundException gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Whether a network is connected. */
    public static boolean currentNetState(Context context) {
        // With no active network the info is null and the result is false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even when it was shown explicitly; the window comes from the
        // view's token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Lets only letters, digits and Chinese characters in, at most maxLength of them. */
    public static void setEditTextInhibitInputSpecialChar(EditText editText, int maxLength) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // null keeps the input and "" drops it. A whole inserted chunk is checked at once,
                // so pasting "ab!" drops all three characters. Letters are ASCII only, and the
                // Chinese range is the common CJK ideograph block.
                return source.subSequence(start, end).toString().matches("[a-zA-Z0-9\\u4e00-\\u9fa5]*") ? null : "";
            }
        };
        // setFilters replaces any filters already on the field, including a length set in XML;
        // this filter runs before the length cap.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength)});
    }
}
