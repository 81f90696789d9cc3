/*
 * Exercises the group management screen for a creator and a member against the backend's groups.
 * It checks which controls show, the screens each entry starts, and what switches, edits and
 * dialogs change on the server and in the local Sugar tables. open saves a group parsed with
 * creator 10001, the given id and current user, and starts the screen with it as groupSeri plus
 * groupid. toast waits for a given latest toast, and started takes the next started Intent and
 * checks its class. Child screens' results are fed back with receiveResult, and the waits poll
 * until asynchronous replies have landed.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orm.SugarContext;
import com.orm.SugarDb;
import com.suke.widget.SwitchButton;
import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.GroupFriendEntivity;
import com.velrodex.easy.weiliao.entities.ImGroupEntivity;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.entities.MessageEntivity;
import com.velrodex.easy.weiliao.entities.TipEntity;
import com.velrodex.easy.weiliao.uis.activities.AlterNickSign;
import com.velrodex.easy.weiliao.uis.activities.ChatGroupActivity;
import com.velrodex.easy.weiliao.uis.activities.ChatGroupMgrActivity;
import com.velrodex.easy.weiliao.uis.activities.ChatHistoryActivity;
import com.velrodex.easy.weiliao.uis.activities.GroupUsersActivity;
import com.velrodex.easy.weiliao.uis.activities.MainActivity;
import com.velrodex.easy.weiliao.uis.activities.QRcode;
import com.velrodex.easy.weiliao.uis.activities.SelecteGroupFriendActivity;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * Group management against the backend's groups: 20001 (read only here), 20002 (creator 10001, member 10002:
 * renamed, invited to, switched, left) and 20003 (creator 10001: deleted).
 */
public class ChatGroupMgrTest extends AppTestCase {

    /** Stores the group for the user as joining it does and opens the screen the way the group chat does. */
    private static ChatGroupMgrActivity open(long groupId, long userId) {
        // Gson fills createrId and a name built from the id, so every group opened here names
        // 10001 as creator, whatever userId is given.
        ImGroupEntivity group = new Gson().fromJson("{\"createrId\":10001,\"name\":\"群" + groupId + "\"}", ImGroupEntivity.class);
        group.setId(groupId);
        group.setCurrentid(userId);
        group.save();
        // The group is passed both as groupSeri and as groupid; one test below also opens the
        // screen with groupid alone.
        Intent intent = new Intent().putExtra("groupSeri", group).putExtra("groupid", groupId);
        return Robolectric.buildActivity(ChatGroupMgrActivity.class, intent).setup().get();
    }

    private static void toast(String text) {
        // Polls because toasts follow asynchronous replies; an earlier toast with the same text
        // would pass at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent started(Activity a, Class<?> screen) {
        // Takes the Intent off the queue, so each started activity can be checked only once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void creatorRenamesSetsNicknameAndInvites() {
        signIn(10001, "13800000001");
        ChatGroupMgrActivity a = open(20002, 10001);
        // The creator name arrives asynchronously; after that the creator sees delete and the mute
        // controls, and no exit button.
        waitFor(() -> "张三".equals(text(a, R.id.create_name)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_delete).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.exit_group).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_talk_father).getVisibility());
        // The member rows must be cached before the nickname step, which also updates the
        // creator's own cached row.
        waitFor(() -> ToolsUtils.getGroupUsers(20002).size() > 0);

        click(a, R.id.linear_group_name);
        Intent edit = started(a, AlterNickSign.class);
        // The rename is simulated by handing back resultStr as the editor's OK result; on success
        // both the shown name and the stored group change.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("resultStr", "改名后的管理群"));
        toast("修改成功");
        assertEquals("改名后的管理群", text(a, R.id.group_name));
        assertEquals("改名后的管理群", ImGroupEntivity.findById(ImGroupEntivity.class, 20002L).getName());

        click(a, R.id.linear_group_nick);
        shadowOf(a).receiveResult(started(a, AlterNickSign.class), Activity.RESULT_OK, new Intent().putExtra("resultStr", "群主老张"));
        // The nickname is stored as the group's markName, and the user's own cached member row is
        // renamed too.
        waitFor(() -> "群主老张".equals(ImGroupEntivity.findById(ImGroupEntivity.class, 20002L).getMarkName()));
        assertEquals("群主老张", text(a, R.id.group_nick));
        for (GroupFriendEntivity m : ToolsUtils.getGroupUsers(20002)) if (m.getUid() == 10001L) assertEquals("群主老张", m.getName());

        // the "+" tile follows the members; it opens the picker once the member list is cached
        RecyclerView grid = a.findViewById(R.id.group_member);
        // With n adapter items, position n - 2 is the plus tile; 5 items would put it at position
        // 3.
        int plus = grid.getAdapter().getItemCount() - 2;
        // Clicking inside the poll retries until a start is recorded, and peek leaves it queued
        // for started to take.
        waitFor(() -> {
            grid.findViewHolderForAdapterPosition(plus).itemView.performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent pick = started(a, SelecteGroupFriendActivity.class);
        assertEquals("20002", pick.getStringExtra("groupId"));
        // The picker returns chosen ids in uids; inviting 10004 adds it to the cached members of
        // 20002 and shows the invite success string.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("uids", "10004"));
        waitFor(() -> {
            for (GroupFriendEntivity m : ToolsUtils.getGroupUsers(20002)) if (m.getUid() == 10004L) return true;
            return false;
        });
        assertEquals(a.getString(R.string.invite_send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membersComeFromTheDatabaseWhenCached() {
        signIn(10001, "13800000001");
        // A member row already cached for 20001 fills the creator name and nickname once the
        // looper idles.
        GroupFriendEntivity row = new GroupFriendEntivity();
        row.setBelongGroupId(20001L);
        row.setUid(10001L);
        row.setName("本地成员");
        row.setImFriend("{\"id\":10001,\"userId\":10001,\"name\":\"本地成员\"}");
        row.save();
        ChatGroupMgrActivity a = open(20001, 10001);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本地成员", text(a, R.id.create_name));
        assertEquals("本地成员", text(a, R.id.group_nick));
        RecyclerView grid = a.findViewById(R.id.group_member);
        // The grid shows the one cached member plus two more tiles.
        assertEquals(1 + 2, grid.getAdapter().getItemCount());
        // opened with the group id alone (no group to name the creator from), the members still show
        ChatGroupMgrActivity byId = Robolectric.buildActivity(ChatGroupMgrActivity.class, new Intent().putExtra("groupid", 20001L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no group to read the creator from, the name stays empty and only one tile is added
        // to the member, giving 2.
        assertEquals("", text(byId, R.id.create_name));
        assertEquals(1 + 1, ((RecyclerView) byId.findViewById(R.id.group_member)).getAdapter().getItemCount());
    }

    @Test
    public void entriesOpenTheirScreens() {
        signIn(10001, "13800000001");
        ChatGroupMgrActivity a = open(20001, 10001);
        waitFor(() -> "张三".equals(text(a, R.id.create_name)));

        click(a, R.id.txt_look_users);
        Intent users = started(a, GroupUsersActivity.class);
        assertEquals("20001", users.getStringExtra("groupId"));
        // The member list gets the group id as a string and iscreater true, since 10001 is the
        // creator.
        assertTrue(users.getBooleanExtra("iscreater", false));

        click(a, R.id.group_ewm);
        Intent qr = started(a, QRcode.class);
        // The QR screen gets type 1, the group id as its text, and the member count, which is
        // compared once the members are cached.
        assertEquals(1, qr.getIntExtra("type", 0));
        assertEquals("20001", qr.getStringExtra("qrString"));
        waitFor(() -> ToolsUtils.getGroupUsers(20001).size() > 0);
        assertEquals(ToolsUtils.getGroupUsers(20001).size(), qr.getIntExtra("count", 0));

        click(a, R.id.find_all_chat_message);
        Intent history = started(a, ChatHistoryActivity.class);
        assertEquals("20001", history.getStringExtra("uid"));
        // Chat history is opened with the group id as uid and isGroup set to 2.
        assertEquals(2, history.getIntExtra("isGroup", 0));

        click(a, R.id.linear_group_nick);
        Intent nick = started(a, AlterNickSign.class);
        assertEquals(a.getString(R.string.alter_group_nick), nick.getStringExtra("title"));
        // a cancelled edit changes nothing
        shadowOf(a).receiveResult(nick, Activity.RESULT_CANCELED, null);
        assertEquals("", text(a, R.id.group_nick));
    }

    @Test
    public void switchesSendTheirSettingsAndClearHistoryKeepsOtherChats() throws Exception {
        signIn(10001, "13800000001");
        ImMessage mine = new ImMessage();
        // The group chat is keyed own id, two underscores and group id, while the one-to-one chat
        // has a single underscore; clearing keeps only the latter.
        mine.setUniqueness("10001__20002");
        mine.save();
        ImMessage other = new ImMessage();
        other.setUniqueness("10001_10002");
        other.save();
        ChatGroupMgrActivity a = open(20002, 10001);

        ((SwitchButton) a.findViewById(R.id.is_not_disturb)).toggle(false);
        // toggle's false argument only skips the animation; the flip stores receiveTip 0 for the
        // group after the success toast.
        toast("设置成功");
        assertEquals(0, (int) ImGroupEntivity.findById(ImGroupEntivity.class, 20002L).getReceiveTip());

        SwitchButton top = a.findViewById(R.id.is_top_chat);
        top.toggle(false);
        toast("已置顶");
        // Pinning stores exactly one TipEntity with dest_id 20002 and dest_type 2.
        assertEquals(1, TipEntity.find(TipEntity.class, "dest_id=? and dest_type=?", "20002", "2").size());
        // opened again while the database is busy, the pin shows after layout and is not sent once more
        int toasts = ShadowToast.shownToastCount();
        // SugarContext does not expose its database publicly, so reflection reaches it to hold a
        // transaction open while the second screen is set up.
        Method sugarDb = SugarContext.class.getDeclaredMethod("getSugarDb");
        sugarDb.setAccessible(true);
        SQLiteDatabase db = ((SugarDb) sugarDb.invoke(SugarContext.getSugarContext())).getDB();
        db.beginTransaction();
        ChatGroupMgrActivity pinned = open(20002, 10001);
        db.setTransactionSuccessful();
        db.endTransaction();
        waitFor(() -> ((SwitchButton) pinned.findViewById(R.id.is_top_chat)).isChecked());
        // After the switch shows checked, a further second gives any repeated send time to show a
        // toast; the count must stay the same.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Unpinning from the first screen removes the only TipEntity.
        top.toggle(false);
        toast("已取消置顶");
        assertEquals(0, TipEntity.count(TipEntity.class));

        ((SwitchButton) a.findViewById(R.id.button_no_talk)).toggle(false);
        // Muting everyone and group verification are each sent and confirmed by their own toasts.
        toast("已开启全员禁言");
        ((SwitchButton) a.findViewById(R.id.button_yan_zhen)).toggle(false);
        toast("已开启群验证");
        // opened again from the group chat, the two switches show the group's state on the server
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent().putExtra("groupid", 20002L)).setup().get();
        click(chat, R.id.right);
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // The management screen is rebuilt from the Intent the group chat started, and both
        // switches read as on.
        ChatGroupMgrActivity again = Robolectric.buildActivity(ChatGroupMgrActivity.class, started(chat, ChatGroupMgrActivity.class)).setup().get();
        assertTrue(((SwitchButton) again.findViewById(R.id.button_no_talk)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.button_yan_zhen)).isChecked());

        // Clearing history confirms through a framework AlertDialog list; picking its first item
        // deletes the group's messages.
        click(a, R.id.clear_chat_message);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(confirm.getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for the dialog to close lets the deletion finish before the rows are counted.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ImMessage.count(ImMessage.class));
        assertEquals("10001_10002", ImMessage.listAll(ImMessage.class).get(0).getUniqueness());
    }

    @Test
    public void memberCannotRenameAndLeavesWithLocalCleanUp() {
        signIn(10002, "13800000002");
        MessageEntivity row = new MessageEntivity();
        row.setFromid(10002);
        row.setDestid(20002);
        // A message row between 10002 and the group is saved so that leaving can be seen to delete
        // it along with the group row.
        row.setUniqueness("__");
        row.save();
        ChatGroupMgrActivity member = open(20002, 10002);
        assertEquals(View.GONE, member.findViewById(R.id.bt_delete).getVisibility());
        click(member, R.id.linear_group_name);
        // A member tapping the group name only gets a refusal toast, and no editor screen is
        // started.
        toast("只有群主可以修改群名称");
        assertNull(shadowOf(member).getNextStartedActivity());

        click(member, R.id.exit_group);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP as its only flag, and
        // clears the local group and message rows.
        toast("已退出群聊");
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(member, MainActivity.class).getFlags());
        assertEquals(0, ImGroupEntivity.count(ImGroupEntivity.class));
        assertEquals(0, MessageEntivity.count(MessageEntivity.class));
    }

    @Test
    public void creatorDeletesTheGroup() {
        signIn(10001, "13800000001");
        ChatGroupMgrActivity creator = open(20003, 10001);
        // Deleting as creator goes through a confirmation dialog, then returns to MainActivity and
        // removes 20003 from the local table.
        click(creator, R.id.bt_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("群已解散");
        started(creator, MainActivity.class);
        assertNull(ImGroupEntivity.findById(ImGroupEntivity.class, 20003L));
    }
}
