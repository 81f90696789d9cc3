/*
 * Checks the wallet screens against the test backend. The wallet test reads the balance shown by
 * MyWalletActivity, taps each button and reads the next started screen through next. It then opens
 * the details screen with the intent the wallet queued. Other tests cover a failed balance, the
 * single choice of recharge type, and the SMS code flow of IdentityProvingActivity up to
 * SetPayPasswordActivity and the 60 s countdown.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.uis.activities.IdentityProvingActivity;
import com.velrodex.easy.weiliao.uis.activities.MyWalletActivity;
import com.velrodex.easy.weiliao.uis.activities.MyWalletDetailsActivity;
import com.velrodex.easy.weiliao.uis.activities.RechargeActivity;
import com.velrodex.easy.weiliao.uis.activities.SelectRechargeTypeActivity;
import com.velrodex.easy.weiliao.uis.activities.SetPayPasswordActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Wallet, recharge type, identity proving. */
public class WalletTest extends AppTestCase {

    /** Class name and the given extra of the next started screen. */
    private static String next(Activity a, String extra) {
        // Takes the intent off the queue, so each call reads a new one; it throws if none was
        // started.
        Intent i = shadowOf(a).getNextStartedActivity();
        // The greedy regex drops everything up to the last dot, e.g.
        // ".uis.activities.TixianActivity" becomes "TixianActivity"; a missing extra prints as
        // null.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra(extra);
    }

    @Test
    public void walletShowsBalanceAndOpensItsScreens() {
        signIn(10002, "13800000002");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView money = wallet.findViewById(R.id.money);
        // The backend balance is 52.50; withdraw below passes the same text as data.
        waitFor(() -> "¥ 52.50".equals(money.getText().toString()));

        click(wallet, R.id.getmoney);
        assertEquals("SetAmoutActivity get", next(wallet, "key"));
        click(wallet, R.id.payandsend);
        assertEquals("SetAmoutActivity pay", next(wallet, "key"));
        click(wallet, R.id.withdraw);
        assertEquals("TixianActivity 52.50", next(wallet, "data"));
        click(wallet, R.id.recharge);
        // Recharge is started for a result, so it is read here through the for-result queue.
        Intent recharge = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        click(wallet, R.id.tv_right);
        Intent details = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyWalletDetailsActivity.class.getName(), details.getComponent().getClassName());

        // The queued details intent starts the details screen, so that screen gets whatever extras
        // the wallet put in.
        ListView list = Robolectric.buildActivity(MyWalletDetailsActivity.class, details).setup().get()
                .findViewById(R.id.wallet_details_list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // createTime (millis) shows as a date and time
        View row = list.getAdapter().getView(1, null, list);
        // (?s) lets .* cross line breaks; the row must end with a newline and a yyyy-MM-dd HH:mm
        // time made from createTime.
        assertTrue(((TextView) row).getText().toString().matches("(?s).*\\n2023-11-1\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void withdrawWithoutBalanceOnlyToasts() {
        // no such account on the server: getBalance fails, the balance stays unknown
        signIn(10999, "13800000999");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor(() -> "网络访问异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        click(wallet, R.id.withdraw);
        // Without a known balance, withdraw toasts and starts nothing.
        assertEquals("余额获取异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void rechargeTypeIsASingleChoice() {
        SelectRechargeTypeActivity a = Robolectric.buildActivity(SelectRechargeTypeActivity.class).setup().get();
        CheckBox mainland = a.findViewById(R.id.mainland), overseas = a.findViewById(R.id.overseas);
        click(a, R.id.next);
        // Before any choice is made, next passes type 0.
        assertEquals("RechargeActivity 0", next(a, "type"));

        click(a, R.id.linear_overseas);
        assertTrue(overseas.isChecked());
        assertFalse(mainland.isChecked());
        // Clearing the checked box is undone by the screen, so a type stays chosen.
        overseas.setChecked(false); // the chosen one cannot be cleared
        assertTrue(overseas.isChecked());
        click(a, R.id.next);
        assertEquals("RechargeActivity 1", next(a, "type"));

        // Tapping the box itself switches back at once, without idling.
        mainland.performClick();
        assertTrue(mainland.isChecked());
        assertFalse(overseas.isChecked());
        click(a, R.id.next);
        assertEquals("RechargeActivity 0", next(a, "type"));
    }

    @Test
    public void matchingCodeOpensSetPayPassword() {
        signIn(10002, "13800000002");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), IdentityProvingActivity.class)
                .putExtra("money", "10").putExtra("type", "1");
        IdentityProvingActivity a = Robolectric.buildActivity(IdentityProvingActivity.class, in).setup().get();
        TextView getCode = a.findViewById(R.id.get_auth_code);
        click(a, R.id.get_auth_code); // no mobile: nothing asked
        // With the mobile field empty, the tap leaves the countdown unstarted and the button
        // enabled.
        assertTrue(getCode.isEnabled());
        ((EditText) a.findViewById(R.id.mobile)).setText("13800000002");
        click(a, R.id.get_auth_code);
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Polls the backend until it has recorded a code for this number.
        waitFor(() -> backend.smsCode("13800000002") != null);
        String code = backend.smsCode("13800000002");
        ((EditText) a.findViewById(R.id.auth_code)).setText(code);
        // the code reaches the screen with the reply; until then "next" toasts
        waitFor(() -> {
            click(a, R.id.next);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SetPayPasswordActivity.class.getName(), started.getComponent().getClassName());
        // nativeAuth carries the code typed; all four extras are joined for one assertion.
        assertEquals("13800000002 10 " + code + " 1", started.getStringExtra("mobile") + " " + started.getStringExtra("money")
                + " " + started.getStringExtra("nativeAuth") + " " + started.getStringExtra("type"));

        ((EditText) a.findViewById(R.id.auth_code)).setText("x" + code);
        // A code with an extra leading x is refused with a toast.
        click(a, R.id.next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // the countdown re-enables the button after 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }
}
