/*
 * Drives CollectionActivity under Robolectric against the test backend, signing in first through
 * AppTestCase.signIn so that the favourites request has a user. open builds and sets up the
 * activity, then waits until the recycler has rows or the empty-state view is visible, so each
 * test starts after the first load has finished. text scrolls a row into view and idles the main
 * looper so that a view holder exists before it is read. longPress uses text to scan for the
 * matching row, long-presses it and returns the dialog that appears. The tests cover paging
 * followed by a delete and reload, forwarding in the three modes chosen by the "tag" extra, and
 * the empty state.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.uis.activities.CollectionActivity;
import com.velrodex.easy.weiliao.uis.activities.SelecteLocalFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Favourites of the backend's user 10001 (23 of them), paged 20 at a time; forward and delete by long press. */
public class CollectionTest extends AppTestCase {

    private static CollectionActivity open(Intent intent) {
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        // Waiting on either condition covers both outcomes of the first load; a check on rows
        // alone could never pass for a user with no favourites, as in the empty-state test.
        waitFor(() -> rows(a).getAdapter().getItemCount() > 0 || a.findViewById(R.id.nocircle).getVisibility() == View.VISIBLE);
        return a;
    }

    private static RecyclerView rows(CollectionActivity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static String text(RecyclerView list, int pos) {
        // RecyclerView only creates holders for rows that have been laid out, so the row is
        // scrolled to and the looper idled before findViewHolderForAdapterPosition is asked for
        // it.
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        // This cast requires each row's itemView to be a TextView itself.
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView).getText().toString();
    }

    /** Long-presses the row whose text ends with the given text and returns the dialog it opens. */
    private static Dialog longPress(CollectionActivity a, String end) {
        RecyclerView list = rows(a);
        int pos = 0;
        while (!text(list, pos).endsWith(end)) pos++;
        list.findViewHolderForAdapterPosition(pos).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pagesOfTwentyThenDeleteReloads() {
        signIn(10001, "13800000001");
        CollectionActivity a = open(new Intent());
        RecyclerView list = rows(a);
        // The first page holds 20 of the user's 23 favourites.
        assertEquals(20, list.getAdapter().getItemCount());

        // Scrolling far past the end loads the next page, which adds the remaining 3 rows: 20 + 3
        // = 23.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        // A second scroll at the end must leave the count at 23, so nothing more is appended once
        // every favourite is loaded.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, list.getAdapter().getItemCount());

        // a video (category 3) can only be deleted; the list is then reloaded from page 1
        Dialog d = longPress(a, "fav23.mp4");
        // For this item the dialog hides the send option, so only delete can be tested.
        assertEquals(View.GONE, d.findViewById(R.id.tv_send).getVisibility());
        d.findViewById(R.id.tv_dele).performClick();
        // The list is fetched again from page 1 after the delete, so the count returns to 20
        // rather than to 22; the toast and the count are awaited together.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 20);
        assertTrue(text(list, 0).endsWith("fav22.jpg"));
    }

    @Test
    public void forwardReturnsTheMessageOrOpensTheFriendPicker() {
        signIn(10001, "13800000001");
        // With tag 1 and a destid, forwarding hands the favourite back to the calling chat instead
        // of opening a picker.
        CollectionActivity chat = open(new Intent().putExtra("tag", 1).putExtra("destid", 10002L));
        longPress(chat, "文字 21").findViewById(R.id.tv_send).performClick();
        assertTrue(chat.isFinishing());
        // The activity finishes with result code 112211 and carries the built ImMessage as the
        // "imessage" extra.
        assertEquals(112211, shadowOf(chat).getResultCode());
        ImMessage msg = (ImMessage) shadowOf(chat).getResultIntent().getSerializableExtra("imessage");
        assertEquals(34, msg.getMessageType());
        assertEquals(21, msg.getType());
        // For a one-to-one chat, the uniqueness key is sender and destination joined by one
        // underscore: 10001 and 10002 give "10001_10002".
        assertEquals("10001_10002", msg.getUniqueness());
        assertEquals(10002, msg.getDestid());

        CollectionActivity group = open(new Intent().putExtra("tag", 2).putExtra("destid", 20001L));
        longPress(group, "fav22.jpg").findViewById(R.id.tv_send).performClick();
        msg = (ImMessage) shadowOf(group).getResultIntent().getSerializableExtra("imessage");
        assertEquals(3, msg.getMessageType());
        // For tag 2 (group), the key uses two underscores: 10001 and 20001 give "10001__20001".
        assertEquals("10001__20001", msg.getUniqueness());

        // With no tag there is no chat to return to, so sending starts SelecteLocalFriendActivity
        // with tag 11 and the message under "msg", and the collection stays open.
        CollectionActivity mine = open(new Intent());
        longPress(mine, "fav22.jpg").findViewById(R.id.tv_send).performClick();
        Intent picker = shadowOf(mine).getNextStartedActivity();
        assertEquals(SelecteLocalFriendActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(11, picker.getIntExtra("tag", 0));
        assertEquals(3, ((ImMessage) picker.getSerializableExtra("msg")).getType());
        assertFalse(mine.isFinishing());
    }

    @Test
    public void userWithoutFavouritesSeesTheEmptyState() {
        signIn(10002, "13800000002");
        CollectionActivity a = open(new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.nocircle).getVisibility());
        assertEquals("您没有收藏任何内容", ((TextView) a.findViewById(R.id.tv_nocircle)).getText().toString());
        // User 10002 has no favourites, so the adapter stays empty while the no-content view and
        // its text are shown.
        assertEquals(0, rows(a).getAdapter().getItemCount());
    }
}
