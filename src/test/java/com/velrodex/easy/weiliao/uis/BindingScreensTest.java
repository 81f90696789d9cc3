/*
 * Opens screens under Robolectric with given extras, clicks their bound views and checks the
 * Intent each click starts, the result it sets or the state it toggles. open builds an Intent for
 * the class, copies the extras into it and runs the full lifecycle. clickStarts clicks and then
 * takes the next started activity, or null when the click started nothing, and started compares
 * the target class. The first test walks one signed-in user through chat, group chat, members,
 * location, image pager, post detail and the push switch; the second checks both variants of the
 * shop or charity page.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.ImGroupEntivity;
import com.velrodex.easy.weiliao.uis.activities.BpShopGongyiActivity;
import com.velrodex.easy.weiliao.uis.activities.ChatActivity;
import com.velrodex.easy.weiliao.uis.activities.ChatGroupActivity;
import com.velrodex.easy.weiliao.uis.activities.ChatGroupMgrActivity;
import com.velrodex.easy.weiliao.uis.activities.CirclealldetailActivity;
import com.velrodex.easy.weiliao.uis.activities.CommentActivity;
import com.velrodex.easy.weiliao.uis.activities.FriendDetailActivity;
import com.velrodex.easy.weiliao.uis.activities.GroupUsersActivity;
import com.velrodex.easy.weiliao.uis.activities.ImagePagerActivity;
import com.velrodex.easy.weiliao.uis.activities.LocationActivity;
import com.velrodex.easy.weiliao.uis.fragments.PushFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Screens known only by their committed bindings (binding throws on any missing view), shop / charity page. */
public class BindingScreensTest extends AppTestCase {

    private static <T extends Activity> T open(Class<T> c, Intent extras) {
        // setup runs create, start, resume and makes the window visible, so views are bound and
        // handlers set before the test clicks.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtras(extras)).setup().get();
    }

    private static Intent clickStarts(Activity a, int id) {
        click(a, id);
        // Taking the started activity also removes it from the queue, so a later check sees only
        // what a later click starts.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void started(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    public void boundViewsAndTheirClickHandlers() {
        signIn(10001, "13800000001");
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("destid", 10002L));
        // The right-hand title button opens the friend's profile for the destid passed in.
        Intent profile = clickStarts(chat, R.id.right);
        started(FriendDetailActivity.class, profile);
        assertEquals(10002L, profile.getLongExtra("id", 0));
        // The back view starts nothing the test reads; only finishing is checked.
        clickStarts(chat, R.id.pre_v_back);
        assertTrue(chat.isFinishing());

        ImGroupEntivity group = new ImGroupEntivity();
        group.setId(20001L);
        group.setName("测试群");
        // The group row is saved before the screen opens, and the title then matches the saved
        // name.
        group.save();
        ChatGroupActivity groupChat = open(ChatGroupActivity.class, new Intent().putExtra("groupid", 20001L));
        assertEquals("测试群", ((TextView) groupChat.findViewById(R.id.pre_tv_title)).getText().toString());
        click(groupChat, R.id.right);
        // This start arrives some time after the click, so the test waits for it and peeks without
        // taking it.
        waitFor(() -> shadowOf(groupChat).peekNextStartedActivity() != null);
        Intent mgr = shadowOf(groupChat).getNextStartedActivity();
        started(ChatGroupMgrActivity.class, mgr);
        assertEquals(20001L, mgr.getLongExtra("groupid", 0));
        Intent members = clickStarts(groupChat, R.id.tv_aite);
        started(GroupUsersActivity.class, members);

        // The member list is built from the very Intent the group chat started, so it gets the
        // same extras.
        GroupUsersActivity users = Robolectric.buildActivity(GroupUsersActivity.class, members).setup().get();
        RecyclerView list = users.findViewById(R.id.list_friend);
        // Three members arrive for the group, and the no-result view is then hidden.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, users.findViewById(R.id.relative_noresult).getVisibility());
        clickStarts(users, R.id.ok);
        assertTrue(users.isFinishing());

        // The location screen gets saved lat and lnt strings from the weiliao preferences; ok
        // returns them with RESULT_OK.
        RuntimeEnvironment.getApplication().getSharedPreferences("weiliao", 0).edit()
                .putString("lat", "39.9").putString("lnt", "116.4").commit();
        LocationActivity location = open(LocationActivity.class, new Intent());
        clickStarts(location, R.id.ok);
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertEquals("116.4", shadowOf(location).getResultIntent().getStringExtra("lnt"));

        ImagePagerActivity pager = open(ImagePagerActivity.class, new Intent().putExtra("feedid", "7"));
        clickStarts(pager, R.id.parise_layout);
        assertTrue(pager.findViewById(R.id.img_prasise).isSelected());
        Intent comment = clickStarts(pager, R.id.pinglun_layout);
        started(CommentActivity.class, comment);
        assertEquals("7", comment.getStringExtra("feedid"));
        // The same start is also recorded in Robolectric's separate for-result queue, so it can
        // still be read after clickStarts took it, and it carries request code 111.
        assertEquals(111, shadowOf(pager).getNextStartedActivityForResult().requestCode);
        started(CirclealldetailActivity.class, clickStarts(pager, R.id.detail_layout));
        // Only a change of visibility is checked, so the test holds whatever state the pager
        // starts in.
        int shown = pager.findViewById(R.id.dtail).getVisibility();
        clickStarts(pager, R.id.tv_change);
        assertTrue(shown != pager.findViewById(R.id.dtail).getVisibility());
        clickStarts(pager, R.id.img_delete);
        assertTrue(pager.isFinishing());

        CirclealldetailActivity post = open(CirclealldetailActivity.class, new Intent().putExtra("feedid", "7").putExtra("userid", 10002L));
        EditText text = post.findViewById(R.id.mess_et);
        text.setText("不错");
        clickStarts(post, R.id.send_btn);
        // The field empties once the comment reply comes back, and the success toast is then the
        // latest one.
        waitFor(() -> text.length() == 0);
        assertEquals("评论发布成功", ShadowToast.getTextOfLatestToast());
        // snsBtn flips the comment body's visibility, and the head image opens the poster's
        // profile with the userid extra.
        int body = post.findViewById(R.id.digCommentBody).getVisibility();
        clickStarts(post, R.id.snsBtn);
        assertTrue(body != post.findViewById(R.id.digCommentBody).getVisibility());
        assertEquals(10002L, clickStarts(post, R.id.headIv).getLongExtra("id", 0));

        // A bare FragmentActivity hosts PushFragment; commitNow attaches it at once, so its switch
        // can be looked up right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PushFragment()).commitNow();
        View push = host.findViewById(R.id.tb_switch);
        // The switch starts unselected, and one click selects it.
        assertFalse(push.isSelected());
        push.performClick();
        assertTrue(push.isSelected());
    }

    @Test
    public void shopOrCharityPageOpensItsLinkInTheBrowser() {
        // The which extra set to 1 gives the shop page. Without the extra the charity page shows.
        // Each opens its own link with ACTION_VIEW.
        BpShopGongyiActivity shop = open(BpShopGongyiActivity.class, new Intent().putExtra("which", 1));
        assertEquals("霸屏商城", ((TextView) shop.findViewById(R.id.pre_tv_title)).getText().toString());
        Intent view = clickStarts(shop, R.id.center_img);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://mall.example/index"), view.getData());

        BpShopGongyiActivity charity = open(BpShopGongyiActivity.class, new Intent());
        assertEquals("霸屏公益", ((TextView) charity.findViewById(R.id.pre_tv_title)).getText().toString());
        assertEquals(Uri.parse("http://charity.example/index"), clickStarts(charity, R.id.center_img).getData());
    }
}
