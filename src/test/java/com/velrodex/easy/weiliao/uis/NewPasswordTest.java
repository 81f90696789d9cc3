/*
 * Exercises the screen that sets a new login or pay password or submits a real-name approval,
 * reaching it either by clicking an entry on the login or privacy screen or by starting it with a
 * "type" or "tag" extra. Each full flow asks the test backend for an SMS code through code(),
 * reads that code back from the backend, fills one of the two forms and then checks the toast,
 * whether the activity finishes and what the locally stored user holds. Input checks use made-up
 * codes, because each case is expected to be refused before a real code matters.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.uis.activities.LoginActivity;
import com.velrodex.easy.weiliao.uis.activities.NewPasswordActivity;
import com.velrodex.easy.weiliao.uis.activities.PrivacyActivity;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** NewPasswordActivity in its four modes (find password, alter password, pay password, real-name approval). */
public class NewPasswordTest extends AppTestCase {

    /**
     * Clicks entry on the calling screen, checks that the captured intent targets
     * NewPasswordActivity and builds the activity from that same intent, so whatever extras the
     * caller put in decide the mode under test.
     */
    private static NewPasswordActivity open(Activity from, int entry) {
        click(from, entry);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(NewPasswordActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NewPasswordActivity.class, started).setup().get();
    }

    /**
     * Starts the screen with no calling screen; the "type" extra carries the resolved text of the
     * string resource, not its id, as callers pass it (PrivacyTest expects "type=修改密码" in their
     * extras).
     */
    private static NewPasswordActivity open(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class)
                .putExtra("type", RuntimeEnvironment.getApplication().getString(type));
        return Robolectric.buildActivity(NewPasswordActivity.class, i).setup().get();
    }

    /** Asks for a code on the given phone field / button, waits for the countdown to start, returns the code. */
    private static String code(Activity a, int phoneField, int sign, String phone) {
        type(a, phoneField, phone);
        click(a, sign);
        // The "60s" label shows the countdown has started, which is taken as the sign that the
        // request was accepted; the code is read only after that.
        waitFor(() -> "60s".equals(text(a, sign)));
        assertFalse(a.findViewById(sign).isEnabled());
        // The code is taken from what the backend recorded for this phone, so the test never has
        // to know how codes are made.
        return backend.smsCode(phone);
    }

    /** Fills the second form (phone_number1 ...) and presses sure1. */
    private static void commit1(Activity a, String code, String first, String again) {
        type(a, R.id.auth_code1, code);
        type(a, R.id.password1, first);
        type(a, R.id.again_password, again);
        click(a, R.id.sure1);
    }

    @Test
    public void findPasswordFromLogin() {
        signIn(10005, "13800000005");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        NewPasswordActivity a = open(login, R.id.forget_pwd);
        assertEquals(a.getString(R.string.find_psd), text(a, R.id.pre_tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.look_psd).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.update_psd).getVisibility());

        String c = code(a, R.id.phone_number, R.id.get_sign, "13800000005");
        type(a, R.id.auth_code, c);
        type(a, R.id.password, "654321");
        // sure is expected to be enabled once phone, code and password are all filled.
        assertTrue(a.findViewById(R.id.sure).isEnabled());
        click(a, R.id.sure);
        waitFor(a::isFinishing);
        assertEquals("设置完成", ShadowToast.getTextOfLatestToast());
        // After a successful reset the stored user's password is expected to be empty, not the new
        // value.
        assertEquals("", ToolsUtils.getUser().getPassword());
    }

    @Test
    public void findPasswordWithNoStoredUser() {
        // Nothing is signed in here, so the reset must complete with no stored user.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        NewPasswordActivity a = open(login, R.id.forget_pwd);
        type(a, R.id.auth_code, code(a, R.id.phone_number, R.id.get_sign, "13800000005"));
        type(a, R.id.password, "654321");
        click(a, R.id.sure);
        waitFor(a::isFinishing);
        assertEquals("设置完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alterLoginPasswordFromPrivacy() {
        signIn(10006, "13800000006");
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        NewPasswordActivity a = open(privacy, R.id.alter_psd);
        assertEquals("修改登录密码", text(a, R.id.pre_tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.update_psd).getVisibility());

        // The alter form uses the second set of fields, so the code is requested through
        // phone_number1 and get_sign1.
        commit1(a, code(a, R.id.phone_number1, R.id.get_sign1, "13800000006"), "654321", "654321");
        waitFor(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ToolsUtils.getUser().getPassword());
    }

    @Test
    public void setPayPasswordFromPrivacyStoresItsMd5() {
        signIn(10005, "13800000005");
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        NewPasswordActivity a = open(privacy, R.id.alter_pay_psd);
        assertEquals("修改支付密码", text(a, R.id.pre_tv_title));

        commit1(a, code(a, R.id.phone_number1, R.id.get_sign1, "13800000005"), "135790", "135790");
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        // payInfo has no getter: the stored row is found by its MD5 column
        assertEquals(1, UserEntivity.find(UserEntivity.class, "pay_info = ?", "d3786ec2413a8cd9413bfcb24be95a73").size());
    }

    @Test
    public void passwordFormsRefuseBadInput() {
        signIn(10006, "13800000006");
        // Each commit1 below is refused and leaves the screen open, so the same activity is reused
        // and the latest toast shows which check fired.
        NewPasswordActivity alter = open(R.string.alter_psd);
        // 10006 is signed in, so another user's number is refused first.
        type(alter, R.id.phone_number1, "13800000005");
        commit1(alter, "123456", "654321", "654321");
        assertEquals(alter.getString(R.string.pleaseinputthismobile), ShadowToast.getTextOfLatestToast());
        type(alter, R.id.phone_number1, "13800000006");
        // With the number right, a five-character password hits the length check; the next call's
        // 654322 hits the match check.
        commit1(alter, "123456", "65432", "65432");
        assertEquals(alter.getString(R.string.password_least_six), ShadowToast.getTextOfLatestToast());
        commit1(alter, "123456", "654321", "654322");
        assertEquals(alter.getString(R.string.password_unify), ShadowToast.getTextOfLatestToast());

        NewPasswordActivity pay = open(R.string.set_pay_psd);
        type(pay, R.id.phone_number1, "13800000006");
        // The pay password field keeps only six characters: typing "1234567" leaves "123456".
        type(pay, R.id.password1, "1234567");
        assertEquals("123456", text(pay, R.id.password1));
        commit1(pay, "123456", "12345", "12345");
        assertEquals("支付密码必须6位数字", ShadowToast.getTextOfLatestToast());
        // A single blank in the confirmation counts as no confirmation.
        commit1(pay, "123456", "123456", " ");
        assertEquals("请确认支付密码", ShadowToast.getTextOfLatestToast());
        commit1(pay, "123456", "123456", "123457");
        assertEquals("两次密码不一致，请重新确认", ShadowToast.getTextOfLatestToast());
        assertFalse(alter.isFinishing() || pay.isFinishing());

        // find password with a code the server did not send
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class).putExtra("tag", 1);
        // A "tag" extra of 1 opens the find-password form without any "type" extra; the refusal of
        // the code "x" is waited for rather than read at once.
        NewPasswordActivity find = Robolectric.buildActivity(NewPasswordActivity.class, i).setup().get();
        type(find, R.id.phone_number, "13800000006");
        type(find, R.id.auth_code, "x");
        type(find, R.id.password, "654321");
        click(find, R.id.sure);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
    }

    @Test
    public void realNameApprovalSubmitsAndMarksUnderReview() {
        signIn(10006, "13800000006");
        NewPasswordActivity a = open(R.string.real_name_approve);
        assertEquals(a.getString(R.string.real_name_approve), text(a, R.id.pre_tv_title));
        // In approval mode the password fields are reused: password1 takes the real name and
        // again_password the ID number.
        assertEquals(a.getString(R.string.name), ((EditText) a.findViewById(R.id.password1)).getHint().toString());

        commit1(a, code(a, R.id.phone_number1, R.id.get_sign1, "13800000006"), "赵六", "11010519491231002X");
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.data_already_commit_please_wait_approve), ShadowToast.getTextOfLatestToast());
        UserEntivity user = ToolsUtils.getUser();
        // isAuth 1 is the state that reviewStatesShowTheStoredApproval shows as "审核中".
        assertEquals(1, user.getIsAuth());
        assertEquals("赵六", user.getRealName());
        assertEquals("11010519491231002X", user.getIdNo());
    }

    @Test
    public void idCardIsCheckedBeforeSubmitting() {
        signIn(10006, "13800000006");
        NewPasswordActivity a = open(R.string.real_name_approve);
        type(a, R.id.phone_number1, "13800000006");
        // Each row is {code, ID number, expected toast}; every row fails on a different check, and
        // since nothing is submitted the activity must stay open.
        String[][] cases = {
                {"12345", "440300199001011238", "验证码不少于六位"},
                {"123456", "440300199001011234", "身份证号码校验码错误"},
                {"123456", "110105194902300020", "身份证出生日期无效"},
                {"123456", "4403001990010112", "身份证号码应为18位，前17位为数字，最后一位为数字或X"}};
        for (String[] c : cases) {
            commit1(a, c[0], "赵六", c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void reviewStatesShowTheStoredApproval() {
        UserEntivity user = signIn(10002, "13800000002");
        user.setRealName("李四");
        user.setIdNo("440300199001011238");
        String[] labels = {"审核中", "审核通过", "审核未通过"};
        // auth runs from 1 to 3 and selects labels[auth - 1], e.g. 2 must show "审核通过" on sure1.
        for (int auth = 1; auth <= 3; auth++) {
            user.setIsAuth(auth);
            // The user is saved before each open because the screen reads the stored user when it
            // is created.
            user.save();
            NewPasswordActivity a = open(R.string.real_name_approve);
            assertEquals(labels[auth - 1], text(a, R.id.sure1));
            // With an approval on record the code row is hidden and the stored phone, name and ID
            // number fill the form, with the name field made read-only.
            assertEquals(View.GONE, a.findViewById(R.id.auth_code1).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.get_sign1).getVisibility());
            assertEquals("13800000002", text(a, R.id.phone_number1));
            assertEquals("李四", text(a, R.id.password1));
            assertEquals("440300199001011238", text(a, R.id.again_password));
            assertFalse(a.findViewById(R.id.password1).isFocusable());
        }
    }
}
