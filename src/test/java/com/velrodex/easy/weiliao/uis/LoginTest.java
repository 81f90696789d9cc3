/*
 * Exercises LoginActivity and the country picker it shares with RegisterActivity, all against the
 * test backend. open grants READ_PHONE_STATE before building the activity, because without it a
 * login click only shows a toast; one test later denies the permission to check that toast. The
 * first test logs in and then builds MainActivity from the started intent, so the socket is made
 * there. It then uses peer sockets to deliver a chat message and to sign the same account in a
 * second time. The other tests cover field validation, server refusals shown in alert dialogs, the
 * isMobile rule, the login-history popup backed by Commonlyentity rows, and country results
 * reaching both login and registration.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.Commonlyentity;
import com.velrodex.easy.weiliao.entities.MessageEntivity;
import com.velrodex.easy.weiliao.entities.ResultErrorEvent;
import com.velrodex.easy.weiliao.uis.activities.CountrySelectActivity;
import com.velrodex.easy.weiliao.uis.activities.LoginActivity;
import com.velrodex.easy.weiliao.uis.activities.MainActivity;
import com.velrodex.easy.weiliao.uis.activities.RegisterActivity;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Socket;

/** Login, login history popup, country pick. */
public class LoginTest extends AppTestCase {

    private LoginActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
    }

    private static String latestAlertMessage() {
        // The cast is to the framework AlertDialog, which is the type of the refusal dialogs;
        // confirmLatest instead expects the support-library AlertDialog.
        return String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void loginOpensMainWhichMakesTheOneConnectionWhileLoginStaysForTheNotice() throws Exception {
        LoginActivity a = open();
        View login = a.findViewById(R.id.login);
        // The login button stays disabled until both the phone and the password fields have text.
        assertFalse(login.isEnabled());
        type(a, R.id.user_name, "13800000003");
        assertFalse(login.isEnabled());
        type(a, R.id.password, "123456");
        assertTrue(login.isEnabled());

        click(a, R.id.login);
        // Login completes asynchronously, so the test waits until some activity has been started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // LoginActivity stays open after starting main, which is what lets it show the
        // second-device toast later in this test.
        assertFalse(a.isFinishing());
        assertNull(App.socket);   // MainActivity connects, once
        assertEquals(10003L, (long) ToolsUtils.getUser().getId());
        // saveloginUser with mode 1 reads the history, and the number just used comes first; mode
        // 2, used in the history test, writes a row.
        assertEquals("13800000003", ToolsUtils.saveloginUser(null, 1).get(0).getUsermoble());
        // savesocketstr with mode 2 reads back the stored socket address, formatted as host, three
        // underscores, then port. saveLoginstate with mode 2 reads the logged-in flag.
        assertEquals("127.0.0.1___" + backend.socketPort(), ToolsUtils.savesocketstr(a, "", "", 2));
        assertTrue(ToolsUtils.saveLoginstate(a, false, 2));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started).setup();
        // MainActivity makes the socket connection during setup; the backend must then count
        // exactly one connection for user 10003.
        waitFor(() -> App.socket != null && App.socket.connected());
        assertEquals(1, backend.connections("10003"));
        // a message right after login arrives; a second device for the account brings the notice to this one
        Socket friend = peer(10001, new CopyOnWriteArrayList<>());
        friend.emit("chat", chat(1, 10001, 10003, 2, "hi", System.currentTimeMillis()));
        // The peer's chat is stored as the first MessageEntivity row, which shows that the newly
        // connected socket receives messages.
        waitFor(() -> MessageEntivity.count(MessageEntivity.class) == 1);
        Socket second = peer(10003, new CopyOnWriteArrayList<>());
        // A second socket for 10003 makes the server notify the first session, and the text is
        // expected as a toast from the theuserisloginbyother resource.
        waitFor(() -> a.getString(R.string.theuserisloginbyother).equals(ShadowToast.getTextOfLatestToast()));
        friend.close();
        second.close();
        // Takes main through pause, stop and destroy once the checks are done.
        main.pause().stop().destroy();
    }

    @Test
    public void emptyFieldsMissingPermissionAndServerRefusals() {
        LoginActivity a = open();
        type(a, R.id.user_name, "   ");
        type(a, R.id.password, "123456");
        // A phone field with only spaces leaves the button disabled, so the field's text is
        // evidently trimmed before it counts as filled.
        assertFalse(a.findViewById(R.id.login).isEnabled());
        click(a, R.id.login); // performClick reaches the handler even while disabled
        assertEquals(a.getString(R.string.please_import_right_phone_and_psd), ShadowToast.getTextOfLatestToast());

        type(a, R.id.user_name, "13800000002");
        type(a, R.id.password, "wrong");
        // A wrong password for a known user brings up an alert with the psd_error text, not a
        // toast.
        click(a, R.id.login);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(a.getString(R.string.psd_error), latestAlertMessage());

        // Clearing the recorded dialog makes the next wait see only the dialog for the unknown
        // number, not the password dialog.
        ShadowDialog.reset();
        type(a, R.id.user_name, "13900000009");
        click(a, R.id.login);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("账号不存在", latestAlertMessage());
        assertFalse(a.isFinishing());
        // Refused logins store neither a user nor a history row.
        assertNull(ToolsUtils.getUser());
        assertEquals(0, Commonlyentity.count(Commonlyentity.class));

        // code "4" (other refusal) shows the server's text
        EventBus.getDefault().post(new ResultErrorEvent("4",
                new Gson().fromJson("{\"data\":{\"info\":\"账号已冻结\"}}", ResultErrorEvent.ErrorInfo.class)));
        // The assertion follows the post directly, so the activity's handler has to run within the
        // post call.
        assertEquals("账号已冻结", latestAlertMessage());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the phone permission is withdrawn, clicking login shows the permission toast, and
        // no dialog needs to be waited for.
        click(a, R.id.login);
        assertEquals("请允许手机权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isMobileRule() {
        // Accepted numbers have 11 digits starting with 13 or 19. A 12 prefix, 10 digits, 12
        // digits and a +86 country prefix are each rejected.
        assertTrue(ToolsUtils.isMobile("13800000001"));
        assertTrue(ToolsUtils.isMobile("19912345678"));
        assertFalse(ToolsUtils.isMobile("12800000001"));
        assertFalse(ToolsUtils.isMobile("1380000000"));
        assertFalse(ToolsUtils.isMobile("138000000011"));
        assertFalse(ToolsUtils.isMobile("+8613800000001"));
    }

    @Test
    public void historyPopupPicksDeletesAndClears() {
        for (String m : new String[]{"13800000003", "13800000004"}) {
            Commonlyentity c = new Commonlyentity();
            c.setUsermoble(m);
            // Mode 2 stores each number as a history row, in the order given.
            ToolsUtils.saveloginUser(c, 2);
        }
        LoginActivity a = open();
        TextView imgLogin = a.findViewById(R.id.img_login);
        // The history is read asynchronously, and the history button appears only after rows are
        // found.
        waitFor(() -> imgLogin.getVisibility() == View.VISIBLE);

        ListView list = popupList(a);
        // The popup has one row per stored number plus a final clear-all row: 2 numbers give 3
        // rows.
        assertEquals(3, list.getCount());
        assertEquals("13800000004", list.getItemAtPosition(1));
        // Picking a number copies it into the phone field and dismisses the popup.
        list.performItemClick(null, 1, 1);
        assertEquals("13800000004", ((EditText) a.findViewById(R.id.user_name)).getText().toString());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        list = popupList(a);
        // A long press on row 0 asks for confirmation before deleting 13800000003.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        imgLogin.setVisibility(View.GONE); // the reread after deleting shows it again
        confirmLatest();
        assertEquals(a.getString(R.string.deletesuccess), ShadowToast.getTextOfLatestToast());
        waitFor(() -> imgLogin.getVisibility() == View.VISIBLE);
        // Only 13800000004 remains after the delete, both first in the history and as the single
        // row.
        assertEquals("13800000004", ToolsUtils.saveloginUser(null, 1).get(0).getUsermoble());
        assertEquals(1, Commonlyentity.count(Commonlyentity.class));

        list = popupList(a);
        assertEquals(2, list.getCount());
        // With one number the popup has 2 rows, so position 1 is the clear-all row; after
        // confirmation every history row is removed.
        list.performItemClick(null, 1, 1);
        confirmLatest();
        assertEquals(a.getString(R.string.cleancompelete), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Commonlyentity.count(Commonlyentity.class));
        // With no history left, the button is hidden again.
        waitFor(() -> imgLogin.getVisibility() == View.GONE);
    }

    private static ListView popupList(Activity a) {
        // Each call clicks the button again, because picking a row closes the popup; the popup's
        // content view is the ListView itself.
        click(a, R.id.img_login);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    private static void confirmLatest() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countryPickReachesLoginAndRegister() {
        LoginActivity a = open();
        click(a, R.id.country);
        // The country click starts CountrySelectActivity for a result; pickCountry runs it and
        // returns what it sends back.
        Intent pick = shadowOf(a).getNextStartedActivity();
        Intent result = pickCountry(pick, 1);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
        // On the login screen, row 1 is shown as the country name followed by its dialling code in
        // brackets.
        assertEquals("香港 （+852）", ((TextView) a.findViewById(R.id.country)).getText().toString());

        // the next login sends +852 with the number, which the server does not know
        type(a, R.id.user_name, "13800000001");
        type(a, R.id.password, "123456");
        click(a, R.id.login);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The same number that logs in with the default code is unknown once +852 is sent, so this
        // checks that the chosen code reaches the request.
        assertEquals("账号不存在", latestAlertMessage());

        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
        click(r, R.id.country);
        pick = shadowOf(r).getNextStartedActivity();
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, pickCountry(pick, 4));
        // The register screen shows only the country name for row 4, without a code.
        assertEquals("美国", ((TextView) r.findViewById(R.id.country)).getText().toString());
    }

    /** Runs CountrySelectActivity with the started intent and picks a row; returns its result. */
    private static Intent pickCountry(Intent started, int row) {
        assertEquals(CountrySelectActivity.class.getName(), started.getComponent().getClassName());
        // The picker is built from the caller's intent so that it receives the extras the caller
        // set.
        CountrySelectActivity c = Robolectric.buildActivity(CountrySelectActivity.class, started).setup().get();
        ListView list = c.findViewById(R.id.listview);
        // Picking a row must finish the picker with RESULT_OK; its result intent is what the
        // caller's receiveResult is fed.
        list.performItemClick(null, row, row);
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        return shadowOf(c).getResultIntent();
    }
}
