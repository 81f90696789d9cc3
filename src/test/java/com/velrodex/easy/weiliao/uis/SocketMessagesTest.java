/*
 * Checks how incoming chat messages change the store and the screens. Tests either open peer
 * sockets that emit "chat" to the signed-in user, or post ImMessages built by sys straight onto
 * EventBus. They then wait for entity rows, the MessageFragment and FriendFragment lists, the
 * badge or a toast. start and startMain record the activity controller, and destroy winds that
 * activity down after each test. startMain also waits for App.socket to connect.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.*;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.uis.activities.*;
import com.velrodex.easy.weiliao.uis.fragments.*;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Socket;

/** Incoming socket "chat" messages (App posts each as an ImMessage) and what each screen makes of them;
 * 48 / 49 on the call screen through the socket: CallTest. */
public class SocketMessagesTest extends AppTestCase {

    private ActivityController<? extends Activity> controller;

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private MainActivity startMain() {
        ActivityController<MainActivity> c = MainActivityTest.main();
        controller = c;
        // Waits for App.socket to connect, so the peers' messages below are sent to a connected
        // app.
        waitFor(() -> App.socket != null && App.socket.connected());
        return c.get();
    }

    @After
    public void destroy() {
        // The lifecycle is unwound in the order pause, stop, destroy; this is skipped when no
        // activity was started.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static ImMessage sys(int type, long from, long dest, String content) {
        ImMessage m = new ImMessage();
        // fromType 3, as in the chat(3, ...) messages below; the message type then decides what
        // the app does with it.
        m.setFromType(3);
        m.setMessageType(type);
        m.setFromid(from);
        m.setDestid(dest);
        m.setContent(content);
        return m;
    }

    @Test
    public void groupInviteFromTheServerSavesGroupConversationAndMembers() {
        signIn(10003, "13800000003");
        MainActivity main = startMain();
        // the creator re-invites a member: the server sends type 10 over the socket, no server state changes
        PGService.getInstance().addGroupMember("20001", "10003", "10001").subscribe(v -> { }, e -> { });
        // Three member rows appear once the type 10 message has been handled.
        waitFor(() -> GroupFriendEntivity.count(GroupFriendEntivity.class) == 3);
        ImGroupEntivity group = ImGroupEntivity.findById(ImGroupEntivity.class, 20001L);
        assertEquals(Long.valueOf(10003), group.getCurrentid());
        assertEquals(Integer.valueOf(1), group.getReceiveTip());
        MessageEntivity row = MessageEntivity.find(MessageEntivity.class, "destid=?", "20001").get(0);
        assertEquals(10003, row.getFromid());
        assertEquals(2, row.getFromType());
        ListView conversations = MainActivityTest.fragment(main, MessageFragment.class).getListView();
        assertEquals(1, conversations.getCount());
        assertEquals(group.getName(), conversations.getItemAtPosition(0));
    }

    @Test
    public void chatMessagesLeaveConversationRowsForTheTabAndTheBadge() throws Exception {
        signIn(10003, "13800000003");
        ImFriendEntivity zhang = new ImFriendEntivity();
        zhang.setId(10001L);
        zhang.setCurrentid(10003L);
        zhang.setName("张三");
        zhang.save();
        ImGroupEntivity group = new ImGroupEntivity();
        group.setId(20001L);
        group.setName("测试群");
        // The friend and the group exist before MainActivity starts, so their names can label the
        // rows.
        ToolsUtils.creatGroup(group);
        MainActivity main = startMain();
        ListView conversations = MainActivityTest.fragment(main, MessageFragment.class).getListView();
        assertEquals("测试群", conversations.getItemAtPosition(0));   // no content yet: the name alone
        TextView badge = main.findViewById(R.id.message_num);
        Socket from = peer(10001, new CopyOnWriteArrayList<>()), member = peer(10002, new CopyOnWriteArrayList<>());
        long now = System.currentTimeMillis();
        // Timestamps now+1 to now+3 set the order: the latest row, 张三's second message, is listed
        // first.
        from.emit("chat", chat(1, 10001, 10003, 2, "你好", now + 1));
        member.emit("chat", chat(2, 10002, 20001, 2, "大家好", now + 2));
        from.emit("chat", chat(1, 10001, 10003, 2, "在吗", now + 3));
        // Badge 3 counts the three chat messages. There are two rows, one per conversation, since
        // both 张三 messages share one.
        waitFor(() -> "3".equals(badge.getText().toString()) && conversations.getCount() == 2);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("张三: 在吗", conversations.getItemAtPosition(0));
        assertEquals("测试群: 大家好", conversations.getItemAtPosition(1));

        // call signals and system messages leave no row; a notice (51) has its own
        member.emit("chat", chat(1, 10002, 10003, 48, "{}", now + 4));
        member.emit("chat", chat(3, 10002, 10003, 39, "", now + 5));
        member.emit("chat", chat(3, 0, 10003, 51, "新公告", now + 6));
        member.emit("chat", chat(2, 10002, 20001, 2, "还在", now + 7));
        // Of these four messages, only enough to raise the badge by two count toward it.
        waitFor(() -> "5".equals(badge.getText().toString()));
        from.close();
        member.close();
        // Three rows: the group row moves to the top with its now+7 message, and the third row is
        // the notice, stored with destid 0.
        assertEquals(3, conversations.getCount());
        assertEquals("测试群: 还在", conversations.getItemAtPosition(0));
        assertEquals(51, MessageEntivity.find(MessageEntivity.class, "destid=?", "0").get(0).getType());
        // No row exists under 10002, so neither the call signal nor the type 39 message left one.
        assertEquals(0, MessageEntivity.count(MessageEntivity.class, "destid=?", new String[]{"10002"}));
        // recounts run on their own threads: several at once still give the sum
        for (int i = 0; i < 10; i++) EventBus.getDefault().post(321132);
        // The sleep lets the recount threads finish before idling delivers what they posted to the
        // main thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", badge.getText().toString());
    }

    @Test
    public void friendAcceptedAndGroupNoticesUpdateTheStore() {
        signIn(10001, "13800000001");
        // A pending friend request (type 11) to 10004 is stored first; handling the type 12
        // acceptance removes it, leaving no message rows.
        MessageEntivity request = new MessageEntivity();
        request.setFromid(10001);
        request.setDestid(10004);
        request.setType(11);
        request.save();
        MainActivity main = startMain();

        EventBus.getDefault().post(sys(12, 0, 10004, ""));
        waitFor(() -> ToolsUtils.isMyFriendForId(10004L) && MessageEntivity.count(MessageEntivity.class) == 0);
        waitFor(() -> "小赵同意了你的好友申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ImFriendEntivity.findById(ImFriendEntivity.class, 10004L).getIsBlack());
        EventBus.getDefault().post(sys(23, 0, 10002, ""));   // accepted without a notice
        waitFor(() -> ToolsUtils.isMyFriendForId(10002L));
        ListView friends = MainActivityTest.fragment(main, FriendFragment.class).getListView();
        // There are two friends, 10004 and 10002; 赵六 is accepted in either position.
        assertEquals(2, friends.getCount());
        assertTrue(Arrays.asList(friends.getItemAtPosition(0), friends.getItemAtPosition(1)).contains("赵六"));

        EventBus.getDefault().post(sys(14, 20001, 10001, ""));   // join request approved
        // Idling first lets a toast posted to the main thread show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("群主通过了你的入群请求", ShadowToast.getTextOfLatestToast());
        // The group is fetched and stored, with one conversation row for it.
        waitFor(() -> ImGroupEntivity.findById(ImGroupEntivity.class, 20001L) != null
                && MessageEntivity.count(MessageEntivity.class, "destid=?", new String[]{"20001"}) == 1);

        ImGroupEntivity group = ImGroupEntivity.findById(ImGroupEntivity.class, 20001L);
        String serverName = group.getName();
        // The local name is changed first, so the rename visibly restores the server's name.
        group.setName("旧名");
        group.save();
        EventBus.getDefault().post(sys(25, 20001, 10001, ""));   // renamed: the stored group takes the server's name
        waitFor(() -> serverName.equals(ImGroupEntivity.findById(ImGroupEntivity.class, 20001L).getName()));
        assertEquals(Integer.valueOf(1), ImGroupEntivity.findById(ImGroupEntivity.class, 20001L).getReceiveTip());
    }

    @Test
    public void peerPaidClosesTheQrScreen() {
        signIn(10001, "13800000001");
        Activity qr = start(QRcode.class, new Intent().putExtra("type", -1));
        EventBus.getDefault().post(sys(39, 10002, 10001, ""));
        // Checked before idling: the finish happens during the post call itself, while the toast
        // shows only after the looper runs.
        assertTrue(qr.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对方已支付", ShadowToast.getTextOfLatestToast());
    }
}
