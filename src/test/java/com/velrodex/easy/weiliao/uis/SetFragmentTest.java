/*
 * Checks the Me tab of MainActivity under Robolectric. meTab saves a signed-in user with an empty
 * head URL and the given auth flag, grants storage, builds MainActivity, taps the fourth tab and
 * returns the SetFragment view. Tests tap rows through click, which drains the main looper, then
 * read the result from the started-intent queue of main or from the latest toast. The last test
 * posts a profile event on EventBus and checks both the view and the stored user.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.EventEntity;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.uis.activities.AboutUsActivity;
import com.velrodex.easy.weiliao.uis.activities.CollectionActivity;
import com.velrodex.easy.weiliao.uis.activities.FanKuiActivity;
import com.velrodex.easy.weiliao.uis.activities.MainActivity;
import com.velrodex.easy.weiliao.uis.activities.MyWalletActivity;
import com.velrodex.easy.weiliao.uis.activities.MycircleActivty;
import com.velrodex.easy.weiliao.uis.activities.PersonalInformationActivity;
import com.velrodex.easy.weiliao.uis.activities.PrivacyActivity;
import com.velrodex.easy.weiliao.uis.activities.QRcode;
import com.velrodex.easy.weiliao.uis.fragments.SetFragment;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Me tab (SetFragment) in MainActivity. */
public class SetFragmentTest extends AppTestCase {

    /**
     * Set by meTab and read by each test for its started intents; JUnit builds a new test instance
     * per method, so nothing carries over between tests.
     */
    private MainActivity main;

    /** MainActivity for a user stored as the login gives it, switched to its fourth tab; returns SetFragment's view. */
    private View meTab(long id, String mobile, int isAuth) {
        UserEntivity user = signIn(id, mobile);
        // The empty head URL and the auth flag are saved before the activity is built, so
        // SetFragment binds them; the QR test expects this empty string back as the img extra.
        user.setHeadUrl("");
        user.setIsAuth(isAuth);
        user.save();
        // storage granted, so SetFragment's permission request starts nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // click idles the looper first, so work the tap posts has run before the fragments are
        // searched.
        click(main.findViewById(R.id.set_layout));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SetFragment) return f.getView();
        }
        throw new AssertionError("no SetFragment");
    }

    private static void click(View v) {
        // performClick runs the listener at once; idling the main looper then runs anything the
        // listener posted to it.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheUserAndOpensTheQrCode() {
        View me = meTab(10002, "13800000002", 1);
        assertEquals("user10002", text(me, R.id.nick));
        assertEquals("ID号:10002", text(me, R.id.user_id));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_isauth).getVisibility());

        click(me.findViewById(R.id.two_dimension_code));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is read only once.
        Intent qr = shadowOf(main).getNextStartedActivity();
        assertEquals(QRcode.class.getName(), qr.getComponent().getClassName());
        assertEquals("user10002", qr.getStringExtra("name"));
        assertEquals("", qr.getStringExtra("img"));
    }

    @Test
    public void eachHandledRowReachesItsCase() {
        View me = meTab(10001, "13800000001", 0);
        assertEquals(View.GONE, me.findViewById(R.id.tv_isauth).getVisibility());
        // ids and screens run in step: tapping ids[i] must start screens[i]. The head, the nick
        // and its row all lead to PersonalInformationActivity.
        int[] ids = {R.id.head_image, R.id.nick, R.id.linear_nick, R.id.two_dimension_code, R.id.my_wallet, R.id.colaction_layout,
                R.id.circle_layout, R.id.about_our, R.id.privacy, R.id.fankui};
        Class<?>[] screens = {PersonalInformationActivity.class, PersonalInformationActivity.class,
                PersonalInformationActivity.class, QRcode.class, MyWalletActivity.class, CollectionActivity.class,
                MycircleActivty.class, AboutUsActivity.class, PrivacyActivity.class, FanKuiActivity.class};
        Intent started = null;
        for (int i = 0; i < ids.length; i++) {
            click(me.findViewById(ids[i]));
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // started now holds the last intent, FanKuiActivity's, which must carry tag 11; a missing
        // extra reads 0 and fails.
        assertEquals(11, started.getIntExtra("tag", 0));

        click(me.findViewById(R.id.version));
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        click(me.findViewById(R.id.real_name_approve));
        assertEquals("实名认证暂未开放", ShadowToast.getTextOfLatestToast());
        // ll_share is bound but has no case: nothing opens
        click(me.findViewById(R.id.ll_share));
        // This is null only if the loop took every started intent off the queue and the last three
        // taps started none.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void profileEventUpdatesScreenAndStoredUser() {
        View me = meTab(10001, "13800000001", 0);
        // The stored user is reloaded and saved with a null head URL, so the event handler starts
        // from a user with no head image.
        UserEntivity noHead = ToolsUtils.getUser();   // a user with no head image stored at all
        noHead.setHeadUrl(null);
        noHead.save();
        EventEntity event = new EventEntity();
        event.setType("3");
        // Type 3 with a JSON profile; headUrl points at the HTTP port of the test backend.
        event.setGroupcontent("{\"name\":\"新昵称\",\"city\":\"广州\",\"sex\":\"0\",\"sign\":\"你好\",\"province\":\"广东\","
                + "\"headUrl\":\"http://127.0.0.1:" + backend.httpPort() + "/files/h.png\"}");
        EventBus.getDefault().post(event);
        // Idling runs whatever the subscriber posted to the main thread before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("新昵称", text(me, R.id.nick));
        UserEntivity stored = ToolsUtils.getUser();
        // The five stored fields are joined with | so one assertion reports them all together.
        assertEquals("新昵称|广州|0|你好|广东", stored.getName() + "|" + stored.getCity() + "|" + stored.getSex()
                + "|" + stored.getSign() + "|" + stored.getProvince());
        assertEquals("http://127.0.0.1:" + backend.httpPort() + "/files/h.png", stored.getHeadUrl());
    }
}
