/*
 * Checks the privacy settings screen: its three switches are sent to the server and stored
 * locally, its entries start the right screens with the right extras, sharing depends on the
 * storage permission, and logout tears down the socket and returns to login. open() signs a user
 * in and stores fixed privacy values before the screen reads them, and serverUser() logs in over
 * HTTP directly to read what the server holds, so local and server state can be compared.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suke.widget.SwitchButton;
import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.uis.activities.LoginActivity;
import com.velrodex.easy.weiliao.uis.activities.PrivacyActivity;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PrivacyActivity. Server state is changed for user 10004 only. */
public class PrivacyTest extends AppTestCase {

    private PrivacyActivity open(long id, String mobile) {
        // Every user opened here gets the same stored values 0, 1, 1, which the switches must show
        // at start.
        UserEntivity user = signIn(id, mobile);
        // the privacy values as the login stores them (10004: not findable by phone, verification on)
        user.setSearchMobile("0");
        user.setNeedAuth("1");
        user.setNewNotification("1");
        user.save();
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    private static void click(PrivacyActivity a, int id) {
        // Runs the main looper after the click so started activities, dialogs and toasts are in
        // place before the test looks.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user as the server's login returns it. */
    private static JsonObject serverUser(String mobile) throws Exception {
        // The base URL from the weiliao.server property must end with a slash, since the path is
        // appended directly.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("weiliao.server") + "api/login").openConnection();
        // setDoOutput makes the request a POST carrying the form body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobile=" + mobile + "&password=123456").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the whole body a single token.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The user sits at data.info.user in the login reply.
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("info").getAsJsonObject("user");
        }
    }

    @Test
    public void switchesAreSentAndStored() throws Exception {
        PrivacyActivity a = open(10004, "13800000004");
        SwitchButton byPhone = a.findViewById(R.id.is_find_by_phone), verify = a.findViewById(R.id.is_verify),
                notification = a.findViewById(R.id.is_notification);
        // The switches start as open() stored them: phone search off, verification and
        // notification on.
        assertFalse(byPhone.isChecked());
        assertTrue(verify.isChecked());
        assertTrue(notification.isChecked());

        byPhone.toggle(false); // what a tap does, without the animation
        // The local store is updated only after the change is sent, so the test waits for it
        // before asking the server, which must then report all three settings as "1".
        waitFor(() -> "1".equals(ToolsUtils.getUser().getSearchMobile()));
        JsonObject server = serverUser("13800000004");
        assertEquals("1 1 1", server.get("searchMobile").getAsString() + " " + server.get("needAuth").getAsString()
                + " " + server.get("newNotification").getAsString());

        notification.toggle(false);
        waitFor(() -> "0".equals(ToolsUtils.getUser().getNewNotification()));
        assertFalse(notification.isChecked());
        // Turning notification off also stores "2" under "newnotifiction" in a shared-preferences
        // file of the same name, sets the server's value to "0" and leaves needAuth at "1".
        assertEquals("2", a.getSharedPreferences("newnotifiction", Context.MODE_PRIVATE).getString("newnotifiction", null));
        assertEquals("0", serverUser("13800000004").get("newNotification").getAsString());
        assertEquals("1", ToolsUtils.getUser().getNeedAuth());
    }

    @Test
    public void entriesOpenTheirScreensAndShare() {
        PrivacyActivity a = open(10001, "13800000001");
        // ids and screens are parallel: each click must start the simple class name shown, with
        // its extras printed as a bundle, or null when there are none.
        int[] ids = {R.id.alter_psd, R.id.alter_pay_psd, R.id.black_list, R.id.fankui_list, R.id.fankui, R.id.about_us};
        String[] screens = {"NewPasswordActivity Bundle[{type=修改密码}]", "NewPasswordActivity Bundle[{type=设置支付密码}]",
                "BlackFriendActivity null", "FanKuiActivity null", "FanKuiActivity Bundle[{tag=11}]", "AboutUsActivity null"};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            Intent started = shadowOf(a).getNextStartedActivity();
            // The regex strips the package, e.g. "...activities.AboutUsActivity" becomes
            // "AboutUsActivity".
            assertEquals(screens[i], started.getComponent().getClassName().replaceAll(".*\\.", "") + " " + started.getExtras());
        }

        // without storage permission the share is refused
        click(a, R.id.share);
        assertEquals("分享失败，请授予权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing the path first means the file checked below was written by this click.
        App.shareImageUrl = null;
        click(a, R.id.share);
        // With the permission granted, the share opens a sheet dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Weibo shares a file: the logo is written first
        sheet.findViewById(R.id.ll_sinaweibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertTrue(new File(App.shareImageUrl).isFile());
    }

    @Test
    public void logoutClosesSocketAndOpensLoginAsNewTask() {
        PrivacyActivity a = open(10003, "13800000003");
        // Connects the app socket to the test backend's port and waits until it is up, so that
        // logout has a live socket to close.
        App.getInstance().initSocket("127.0.0.1", "" + backend.socketPort());
        waitFor(() -> App.socket.connected());
        // Marks the user as logged in before logging out.
        ToolsUtils.saveLoginstate(a, true, 1);

        click(a, R.id.exit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After confirming, the socket is dropped, the manual-logout flag set, and login started
        // on a fresh task while this screen finishes.
        assertNull(App.socket);
        assertTrue(App.isManualLogout);
        assertFalse(ToolsUtils.saveLoginstate(a, false, 0));
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly these two, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(a.isFinishing());
    }
}
