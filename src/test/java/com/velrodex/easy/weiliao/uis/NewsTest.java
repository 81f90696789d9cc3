/*
 * Drives the notices list against the test backend: the first page load, loading older notices
 * with a pull-down gesture, clearing a stored unread count, and opening a notice in the detail
 * page with its share menu and back handling; a second test covers sending a comment. The back()
 * and pull() helpers feed raw key and touch events and then run the main looper, so assertions
 * after them see the posted work done.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.constant.Constant;
import com.velrodex.easy.weiliao.entities.MessageEntivity;
import com.velrodex.easy.weiliao.entities.NewsBean;
import com.velrodex.easy.weiliao.uis.activities.CommentActivity;
import com.velrodex.easy.weiliao.uis.activities.NewsActivity;
import com.velrodex.easy.weiliao.uis.activities.NewsDetailActivity;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Notices list and detail page, comment. */
public class NewsTest extends AppTestCase {

    @Test
    public void noticesPageOlderOnPullClearUnreadAndOpenTheDetail() {
        signIn(10001, "13800000001");
        // An unread record for user 10001 of type 51 with count 5; the wait below only ends once
        // loading the list has set that count to 0.
        MessageEntivity unread = new MessageEntivity();
        unread.setFromid(10001);
        unread.setType(51);
        unread.setMessageNum(5);
        unread.save();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.listview);
        // The wait needs both the first page of 15 rows and the cleared count.
        waitFor(() -> list.getCount() == 15
                && MessageEntivity.findById(MessageEntivity.class, unread.getId()).getMessageNum() == 0);
        // the newest page (18..4) is shown oldest first
        assertEquals("系统通知 4", title(list, 0));
        // The page holds notices 18 down to 4, 18 - 4 + 1 = 15 rows, with 4 at index 0 and 18 at
        // index 14.
        assertEquals("系统通知 18", title(list, 14));

        // Scrolls to the top before the downward drag.
        list.setSelection(0);
        pull(news.findViewById(R.id.spring_view));
        // The three older notices 1 to 3 are put in front, giving 18 rows with notice 4 moved to
        // index 3.
        waitFor(() -> list.getCount() == 18);
        assertEquals("系统通知 1", title(list, 0));
        assertEquals("系统通知 4", title(list, 3));

        // Builds the row view for position 0 and clicks its inner layout, which must open notice
        // 1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.line_layout).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        WebView web = detail.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        String page = Constant.BASE_URL + "wmsMobile/admin/showNotice?id=1";
        assertEquals(page, shadowWeb.getLastLoadedUrl());
        assertEquals("系统通知 1", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The shadow WebView loads nothing, so the page-finished callback is called by hand; it
        // must hide the loading indicator.
        shadowWeb.getWebViewClient().onPageFinished(web, page);
        assertEquals(View.GONE, detail.findViewById(R.id.isloading).getVisibility());

        detail.findViewById(R.id.right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tb_share).performClick();
        // Share must start a chooser wrapping an intent whose text is the notice URL.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(page, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // a link opened inside the page (the shadow keeps no history of its own): back returns, a second back leaves
        shadowWeb.pushEntryToHistory(page);
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, page + "&more");
        assertEquals(page + "&more", shadowWeb.getLastLoadedUrl());
        shadowWeb.pushEntryToHistory(page + "&more");
        // The first back steps back inside the page once and keeps the screen open; the second
        // back finishes it.
        back(detail);
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(detail.isFinishing());
        back(detail);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void commentIsSentOnlyWithTextAndClosesWith111() {
        signIn(10001, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("feedid", "5").putExtra("replayid", "10002");
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        TextView ok = comment.findViewById(R.id.ok);
        EditText edit = comment.findViewById(R.id.alter_edit);
        // ok stays off for empty text and for blanks only.
        assertFalse(ok.isEnabled());
        edit.setText("  ");
        assertFalse(ok.isEnabled());
        edit.setText("写得好");
        assertTrue(ok.isEnabled());
        ok.performClick();
        waitFor(comment::isFinishing);
        // The screen closes with result code 111 after the comment is sent.
        assertEquals(111, shadowOf(comment).getResultCode());
        // The last comment the backend received must carry the "replayid" extra as its replyId.
        JsonObject sent = backend.comments().get(backend.comments().size() - 1).getAsJsonObject();
        assertEquals("10002", sent.get("replyId").getAsString());   // the reply goes to the comment's author
    }

    private static String title(ListView list, int i) {
        // Rows are NewsBean.ListBean items, so the cast holds for any position.
        return ((NewsBean.ListBean) list.getItemAtPosition(i)).getTitle();
    }

    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both down and up are sent, as a real key press does.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pull(View v) {
        // Lets a second of main-looper time pass before the gesture begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // A 290-pixel drag straight down from y 10 to y 300 within 60 ms; the looper then runs
        // whatever the release started.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
