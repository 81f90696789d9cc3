/*
 * Covers registration started from the login screen: a full sign-up with a referrer whose number
 * and password are handed back to login, the order of field checks on the code button and the
 * register button, and refusals for an unknown referrer and a number already registered. fill()
 * requests an SMS code, waits until it is accepted, reads it back from the test backend and
 * completes the form, so later steps only press register.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.uis.activities.LoginActivity;
import com.velrodex.easy.weiliao.uis.activities.NewPasswordActivity;
import com.velrodex.easy.weiliao.uis.activities.RegisterActivity;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Registration from the login screen, its field checks, referrer lookup and refusals. */
public class RegisterTest extends AppTestCase {

    /** Asks for an SMS code for phone, fills the form with it; returns the code. */
    private static String fill(RegisterActivity a, String phone, String referrer) {
        type(a, R.id.nick, "新人");
        type(a, R.id.phone_number, phone);
        click(a, R.id.get_sign);
        // The code is read only after the success toast, once the backend has recorded it.
        waitFor(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.smsCode(phone);
        type(a, R.id.auth_code, code);
        type(a, R.id.pwd, "abc123");
        type(a, R.id.referrer, referrer);
        return code;
    }

    @Test
    public void registerWithReferrerReturnsNumberAndPasswordToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register);
        // Login starts the screen for a result, so the intent comes from the for-result record and
        // is reused below to deliver that result.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        fill(a, "13900000101", "10001");
        assertEquals("60s", text(a, R.id.get_sign));
        assertFalse(a.findViewById(R.id.get_sign).isEnabled());
        // One second of looper time moves the countdown from 60s to 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(a, R.id.get_sign));
        assertTrue(a.findViewById(R.id.register).isEnabled());
        // Picks female; the later login shows this stored as sex "0".
        click(a, R.id.sex_woman);

        click(a, R.id.register);
        // Register first shows a confirmation with the referrer's id, here the label followed by
        // 10001.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog affirm = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.referrer_id) + "10001", ((TextView) affirm.findViewById(R.id.user_id)).getText().toString());
        affirm.findViewById(R.id.affirm).performClick();
        waitFor(a::isFinishing);

        assertEquals(a.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // Result code 2 with an intent holding the number and password; delivering it by hand
        // fills login's fields.
        assertEquals(2, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        shadowOf(login).receiveResult(started, 2, result);
        assertEquals("13900000101", text(login, R.id.user_name));
        assertEquals("abc123", text(login, R.id.password));
        // logging in with them gives the user as the server stored it: 女 is sex "0"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(login, R.id.login);
        waitFor(() -> ToolsUtils.getUser() != null);
        assertEquals("0", ToolsUtils.getUser().getSex());
        // the countdown runs out and the code button comes back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(a.getString(R.string.get_auth_code), text(a, R.id.get_sign));
        assertTrue(a.findViewById(R.id.get_sign).isEnabled());
    }

    @Test
    public void fieldChecksStopAtTheFirstFailureInOrder() {
        // Built with no intent, since only the screen's own checks run here.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // SMS code button: empty, length, format
        String[][] sign = {{"", "手机号不能为空"}, {"1380000", "请输入11位数的手机号"}, {"12345678901", a.getString(R.string.error_phone)}};
        for (String[] c : sign) {
            type(a, R.id.phone_number, c[0]);
            click(a, R.id.get_sign);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No failure starts the countdown, so the button stays enabled.
        assertTrue(a.findViewById(R.id.get_sign).isEnabled());

        // register: blanks count as empty though they enable the button (the nick's filter drops them, leaving the
        // button off), each fix reveals the next check
        for (int id : new int[]{R.id.nick, R.id.phone_number, R.id.auth_code, R.id.pwd}) type(a, id, " ");
        // Each row is {field id name, text, toast or null}; a null row only fixes a field, so the
        // next row's failure shows the next check, e.g. once "新人" is typed the phone "1380000"
        // reports the 11-digit message.
        String[][] steps = {
                {"nick", " ", a.getString(R.string.please_import_nick)},
                {"nick", "新人", null}, {"phone_number", " ", a.getString(R.string.please_import_correct_phone)},
                {"phone_number", "1380000", "请输入11位正确的手机号"},
                {"phone_number", "12345678901", "手机号格式不正确"},
                {"phone_number", "13900000102", null}, {"auth_code", " ", a.getString(R.string.please_import_auth_code)},
                {"auth_code", "123456", null}, {"pwd", " ", a.getString(R.string.please_import_psd)},
                {"pwd", "12345", a.getString(R.string.password_least_six)}};
        for (String[] s : steps) {
            // Turns the id name into its resource id.
            type(a, a.getResources().getIdentifier(s[0], "id", a.getPackageName()), s[1]);
            if (s[2] == null) continue;
            // The register button is expected off only while nick is the broken field, and on
            // otherwise.
            assertEquals(!s[0].equals("nick"), a.findViewById(R.id.register).isEnabled());
            click(a, R.id.register);
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void unknownReferrerAndTakenNumberAreRefused() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // 13800000001 is already registered and 99999 is no known referrer; the referrer is
        // refused first, in a dialog.
        fill(a, "13800000001", "99999");
        click(a, R.id.register);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(a.getString(R.string.no_search_referrer_id), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // With the referrer cleared, the taken number is refused in an AlertDialog whose positive
        // button reads "找回密码".
        type(a, R.id.referrer, "");
        click(a, R.id.register);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog taken = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("找回密码", taken.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        taken.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // That button must start the find-password screen with tag 1 and close registration.
        Intent recover = shadowOf(a).getNextStartedActivity();
        assertEquals(NewPasswordActivity.class.getName(), recover.getComponent().getClassName());
        assertEquals(1, recover.getIntExtra("tag", -1));
        assertTrue(a.isFinishing());
    }
}
