/*
 * Drives MainActivity under Robolectric for a signed-in user, with the test backend behind its
 * requests and socket. main stores the backend's socket address and a logged-in flag, grants
 * storage permission, sets up the activity and idles the looper. main is static so other tests can
 * reuse it, while startMain keeps the controller so that destroyMain can close it after each test.
 * Small helpers read started intents, top drawable resource ids and toasts, and find a fragment by
 * class. The tests cover the first red packet dialog, tab switching and the plus menu, scan
 * results by prefix, the update dialog, unread badges, EventBus status strings, location upload
 * with group member refresh, and the lists in the message, contact and find tabs.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.*;
import com.velrodex.easy.weiliao.uis.activities.*;
import com.velrodex.easy.weiliao.uis.fragments.*;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;

import server.Backend;

/** Main screen, scan results, location and member refresh, tab lists. */
public class MainActivityTest extends AppTestCase {

    /**
     * Set only by startMain; it stays null for tests that never start main, and destroyMain then
     * does nothing.
     */
    private ActivityController<MainActivity> controller;

    /** MainActivity for the signed-in user, with the stored socket address its onResume connects to. */
    static ActivityController<MainActivity> main() {
        App app = App.getInstance();
        // savesocketstr and saveLoginstate with mode 1 write these values; LoginTest reads the
        // same values back with mode 2.
        ToolsUtils.savesocketstr(app, "127.0.0.1", "" + backend.socketPort(), 1);
        ToolsUtils.saveLoginstate(app, true, 1);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);   // else the Me tab's request is pending
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private MainActivity startMain() {
        controller = main();
        return controller.get();
    }

    @After
    public void destroyMain() {
        if (controller != null) controller.pause().stop().destroy();
    }

    static void click(View v) {
        // Idling after the click runs whatever the click posted to the main looper before the
        // caller asserts.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the requested class, and fails the test with an
        // AssertionError if there is none.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type);
    }

    private static Intent next(Activity a) {
        // Consumes the intent, so each started activity can be read once, and null means nothing
        // further was started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent opened(Activity a, Class<?> screen) {
        Intent i = next(a);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static int topIcon(Activity a, int id) {
        // Index 1 of the compound drawables is the top drawable. Its source resource id lets a
        // tab's icon be compared with mipmap ids.
        return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aRedPacketAlreadyTakenToastsTheServersText() {
        // A non-empty first red packet makes main show the red packet dialog on start.
        signIn(10002, "13800000002").setFirstRedpacket("5.00");
        startMain();
        Dialog red = ShadowDialog.getLatestDialog();
        // The third child of the dialog's layout root is the open control; for user 10002 the
        // backend refuses, and its text is expected as a toast.
        click(((ViewGroup) ((ViewGroup) red.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2));
        waitFor(() -> "已领取".equals(toast()));
    }

    @Test
    public void tabsMenuAndFirstRedPacketToWallet() {
        signIn(10001, "13800000001").setFirstRedpacket("8.88");
        MainActivity main = startMain();
        int blue = main.getResources().getColor(R.color.blue6);
        assertEquals("消息", text(main, R.id.title));
        // On start the message tab is selected and shows message_rest, so the "_rest" icons mark
        // the selected tab.
        assertEquals(R.mipmap.message_rest, topIcon(main, R.id.message));

        click(main.findViewById(R.id.friend_layout));
        assertEquals("通讯录", text(main, R.id.title));
        assertEquals(blue, ((TextView) main.findViewById(R.id.friend)).getCurrentTextColor());
        assertEquals(R.mipmap.friend_rest, topIcon(main, R.id.friend));
        // Selecting contacts gives its label the blue6 colour and the friend_rest icon, while the
        // message tab drops back to its plain icon.
        assertEquals(R.mipmap.message, topIcon(main, R.id.message));   // the others reset
        click(main.findViewById(R.id.plus_add));   // on contacts: add contact directly
        opened(main, PhoneConstantActivity.class);

        ((ViewPager) main.findViewById(R.id.id_viewpager)).setCurrentItem(3);   // swipe
        assertEquals("我的", text(main, R.id.title));
        assertEquals(R.mipmap.setting_set, topIcon(main, R.id.set));

        click(main.findViewById(R.id.message_layout));
        click(main.findViewById(R.id.plus_add));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The popup's content views are still clicked after the first item has started an
        // activity, so the test checks each menu entry on the same popup.
        click(menu.getContentView().findViewById(R.id.tb_creatgroup));
        opened(main, SelecteGroupFriendActivity.class);
        click(menu.getContentView().findViewById(R.id.tb_group));
        assertEquals("group", opened(main, SeachFriendsActivity.class).getStringExtra("tag"));

        // the first red packet: opening it has the server credit it, then the wallet opens
        Dialog red = ShadowDialog.getLatestDialog();
        // In the dialog layout, child 1 shows the amount and child 2 opens the packet.
        ViewGroup root = (ViewGroup) ((ViewGroup) red.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("8.88", ((TextView) root.getChildAt(1)).getText().toString());
        click(root.getChildAt(2));
        assertFalse(red.isShowing());
        waitFor(() -> "红包已存入您的钱包".equals(toast()));
        opened(main, MyWalletActivity.class);
        // Once credited, the user's first red packet is set to an empty string, so the dialog is
        // not offered again.
        assertEquals("", App.userEntivity.getFirstRedpacket());

        // Back returns true and the activity does not finish, so main handles the key itself
        // instead of closing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void scanAsksForTheCameraThenOpensTheScannedProfile() {
        signIn(10001, "13800000001");
        MainActivity main = startMain();
        click(main.findViewById(R.id.plus_add));
        View scan = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tb_saoyisao);
        click(scan);
        // Without the camera permission, the scan item only starts the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(main).getAction());   // no scanner yet
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Denying request code 127 shows an alert explaining the permission, and no scanner is
        // started.
        main.onRequestPermissionsResult(127, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请在权限管理中允许本应用获取相机拍照权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(next(main));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(scan);
        Intent scanIntent = opened(main, CommonScanActivity.class);
        Activity scanner = Robolectric.buildActivity(CommonScanActivity.class, scanIntent).setup().get();
        ((EditText) scanner.findViewById(R.id.edittext)).setText("a_10002");
        click(scanner.findViewById(R.id.ok));
        assertEquals(256, shadowOf(scanner).getResultCode());
        shadowOf(main).receiveResult(scanIntent, 256, shadowOf(scanner).getResultIntent());
        Intent profile = opened(main, FriendDetailActivity.class);
        assertEquals(10002L, profile.getLongExtra("id", 0));
        assertEquals(0, profile.getIntExtra("type", -1));
    }

    private static void scanned(MainActivity main, String code) {
        // Mimics the scanner's reply: request 1, result 256 and the scanned text under "destid",
        // with the looper idled afterwards.
        main.onActivityResult(1, 256, new Intent().putExtra("destid", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanResultsByPrefix() {
        signIn(10001, "13800000001");
        MainActivity main = startMain();
        scanned(main, "b_20001");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent group = opened(main, GroupDetailsActivity.class);
        assertEquals(20001L, group.getLongExtra("groupid", 0));
        // A "b_" code fetches the group from the backend before opening its details; group 20001
        // has count 3, while an unknown group leads to a network-error toast and nothing opens.
        assertEquals(3, ((ImGroupEntivity) group.getSerializableExtra("groupSeri")).getCount());
        scanned(main, "b_29999");
        waitFor(() -> "网络异常".equals(toast()));
        assertNull(next(main));

        scanned(main, "c_{\"m\":1}");
        assertEquals("{\"m\":1}", opened(main, PayActivity.class).getStringExtra("money"));
        scanned(main, "d_{\"m\":2}");
        // The text after "c_" is passed to PayActivity as "money", and the text after "d_" as
        // "paymoney".
        assertEquals("{\"m\":2}", opened(main, PayActivity.class).getStringExtra("paymoney"));
        scanned(main, "http://example.test/x");
        // A web address is opened as the data of the next intent, unchanged.
        assertEquals("http://example.test/x", next(main).getDataString());
        // unknown texts, a code too short for its prefix and a profile code without a number are refused alike
        for (String code : new String[]{"zz-unknown", "a", "a_x"}) {
            int shown = ShadowToast.shownToastCount();
            scanned(main, code);
            // Each refused code must add exactly one toast, so none of them is ignored silently or
            // shown twice.
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("无法识别的二维码", toast());
        }
        assertNull(next(main));

        // Request and result code 1008 switch main to the find tab, as its title shows.
        main.onActivityResult(1008, 1008, null);
        assertEquals("发现", text(main, R.id.title));
    }

    @Test
    public void versionCheckShowsTheUpdateDialogOnlyForANewerVersion() {
        signIn(10003, "13800000003");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.getInternalMutablePackageInfo(pkg).versionCode = 0;   // the server offers version 1
        MainActivity main = startMain();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog fills its version field from the server's reply; the test expects the text
        // shown.
        assertEquals("当前已是最新版本", ((TextView) update.findViewById(R.id.version)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_cancel).getVisibility());   // isUpdate "0": optional
        click(update.findViewById(R.id.update_commit));
        // Confirming the update starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, next(main).getAction());
        click(update.findViewById(R.id.update_cancel));
        assertFalse(update.isShowing());

        pm.getInternalMutablePackageInfo(pkg).versionCode = 1;
        // With the installed version equal to the offered one, the check shows a toast instead of
        // the dialog.
        main.getVersion(true);
        waitFor(() -> "已是最新版本".equals(toast()));
    }

    @Test
    public void unreadBadgesFindCountsAndNetworkBar() {
        signIn(10001, "13800000001");
        saveRow(10002, 1, 0, 3, 1);
        saveRow(10003, 1, 0, 5, 2);
        // The badge sums unread counts over rows whose type is counted: 3 + 5 = 8, while the 7 on
        // the type 15 row is left out.
        saveRow(10004, 1, 15, 7, 3);   // type 15 is not counted
        MainActivity main = startMain();
        TextView badge = main.findViewById(R.id.message_num);
        assertEquals(View.GONE, badge.getVisibility());
        // Posting this integer on the bus makes main recount the badge; until then the badge stays
        // hidden.
        EventBus.getDefault().post(321132);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("8", badge.getText().toString());

        TextView findCount = fragment(main, FindFragment.class).getView().findViewById(R.id.circle_num);
        // Two rows belong to the signed-in user 10001 and one to 10009. Posting a CircleNums shows
        // 2 on both the tab badge and the find fragment's badge.
        for (String user : new String[]{"10001", "10001", "10009"}) {
            CircleNums c = new CircleNums();
            c.setUnicid(user);
            c.setType(1);
            c.save();
        }
        EventBus.getDefault().post(new CircleNums());
        assertEquals("2", text(main, R.id.find_num));
        assertEquals("2", findCount.getText().toString());
        // This string marks the posts as read and hides both badges.
        EventBus.getDefault().post("动态已读");
        assertEquals(View.GONE, main.findViewById(R.id.find_num).getVisibility());
        assertEquals(View.GONE, findCount.getVisibility());

        View bar = main.findViewById(R.id.net_state);
        // The status strings sent over the bus drive the network bar and the title. "1106" shows
        // the bar, "1108" sets the connecting title and "1115" restores the message title.
        EventBus.getDefault().post("1106");
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(main.findViewById(R.id.close_img));
        assertEquals(View.GONE, bar.getVisibility());
        EventBus.getDefault().post("1108");
        assertEquals("连接中…", text(main, R.id.title));
        EventBus.getDefault().post("1115");
        assertEquals("消息", text(main, R.id.title));
    }

    @Test
    public void locationFixIsSavedAndUploadedAndGroupMembersRefresh() throws Exception {
        signIn(10001, "13800000001");
        // The property supplies the latitude the location fix reports, and the longitude 116.4074
        // comes from the fix itself. It is cleared in finally so that later tests are unaffected.
        System.setProperty("weiliao.lat", "22.5431");
        try {
            startMain();   // its timer starts the location client after 1 s
            waitFor(() -> "22.5431".equals(App.getInstance().getSharedPreferences("weiliao", 0).getString("lat", null)));
            assertEquals("116.4074", App.getInstance().getSharedPreferences("weiliao", 0).getString("lnt", null));
            // Reads the backend's private users array by reflection; element 0 is the record whose
            // lat must be updated by the upload.
            Field f = Backend.class.getDeclaredField("users");
            f.setAccessible(true);
            JsonElement me = ((JsonArray) f.get(backend)).get(0);
            waitFor(() -> me.getAsJsonObject().has("lat") && "22.5431".equals(me.getAsJsonObject().get("lat").getAsString()));
        } finally {
            System.clearProperty("weiliao.lat");
        }

        ImGroupEntivity g = new ImGroupEntivity();
        g.setId(20001L);
        g.setCurrentid(10001L);
        // A group stored for the current user is what getGroupMembers refreshes; the backend
        // returns 3 members, saved as GroupFriendEntivity rows.
        g.save();
        controller.get().getGroupMembers();   // what the 30-minute timer runs
        waitFor(() -> GroupFriendEntivity.count(GroupFriendEntivity.class) == 3);
        assertEquals("群里的李四", GroupFriendEntivity.find(GroupFriendEntivity.class, "uid=?", "10002").get(0).getName());
    }

    private static void saveRow(long dest, int fromType, int type, long num, long time) {
        // Every row is owned by user 10001, with name "n" plus dest and content "c" plus dest,
        // which the message list shows as "name: content".
        MessageEntivity m = new MessageEntivity();
        m.setFromid(10001);
        m.setDestid(dest);
        m.setFromType(fromType);
        m.setType(type);
        m.setMessageNum(num);
        m.setTime(time);
        m.setName("n" + dest);
        m.setContent("c" + dest);
        m.save();
    }

    private static Intent clickRow(ListView list, int position, Activity main) {
        // The row view is built through the adapter so that the item click listener receives a
        // real view; the intent started by the click is returned.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(main);
    }

    @Test
    public void tabListsShowStoredRowsAndOpenThem() {
        signIn(10001, "13800000001");
        saveRow(10002, 1, 0, 0, 10);
        saveRow(20001, 2, 2, 0, 30);
        saveRow(1, 1, 51, 0, 20);
        // A row with no owner is not counted, so the list shows the 3 rows of user 10001.
        new MessageEntivity().save();   // not this user's
        ImFriendEntivity friend = new ImFriendEntivity();
        friend.setId(10002L);
        friend.setName("李四");
        friend.setCurrentid(10001L);
        friend.save();
        MainActivity main = startMain();

        ListView messages = fragment(main, MessageFragment.class).getListView();
        assertEquals(3, messages.getCount());
        // Rows are ordered by time with the newest first: 30, then 20, then 10.
        assertEquals("n20001: c20001", messages.getItemAtPosition(0));   // newest first
        Intent chat = clickRow(messages, 0, main);
        assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(20001L, chat.getLongExtra("groupid", 0));
        // The row with destination 1 and type 51 opens NewsActivity, while the plain one-to-one
        // row opens ChatlistActivity with its destid.
        assertEquals(NewsActivity.class.getName(), clickRow(messages, 1, main).getComponent().getClassName());
        Intent single = clickRow(messages, 2, main);
        assertEquals(ChatlistActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(10002L, single.getLongExtra("destid", 0));

        ListView friends = fragment(main, FriendFragment.class).getListView();
        assertEquals(1, friends.getCount());
        assertEquals("李四", friends.getItemAtPosition(0));
        // The contact list shows the current user's friends, and clicking one passes its id as
        // "id".
        assertEquals(10002L, clickRow(friends, 0, main).getLongExtra("id", 0));

        View find = fragment(main, FindFragment.class).getView();
        click(find.findViewById(R.id.news));
        opened(main, NewsActivity.class);
        click(find.findViewById(R.id.shop));
        // The shop entry passes which = 1 and the charity entry passes which = 0 to the same
        // activity.
        assertEquals(1, opened(main, BpShopGongyiActivity.class).getIntExtra("which", -1));
        click(find.findViewById(R.id.charity));
        assertEquals(0, opened(main, BpShopGongyiActivity.class).getIntExtra("which", -1));
    }
}
