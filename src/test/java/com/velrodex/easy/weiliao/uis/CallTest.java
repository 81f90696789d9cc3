/*
 * Drives the video call screen through Robolectric against the backend's socket server, with peer
 * sockets as the other party. A peer signs in as a given user id and collects the messages relayed
 * to it. calling builds the screen with a type, destid, caller name and an ImMessage whose content
 * is a fixed SDP offer, and runs setup. call returns just the activity. The tests cover accepting,
 * receiving answer and candidate messages, ending a ringing call by cancel, back key or timer, and
 * the keep-alive screen tied to the screen-off and screen-on broadcasts. Before each test the
 * media player is given fixed media info so the ringtone can be prepared.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.skyfishjy.library.RippleBackground;
import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.uis.activities.CalldideoActivity;
import com.velrodex.easy.weiliao.uis.activities.KeepAppActivity;
import com.velrodex.easy.weiliao.utils.ToolsUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Socket;

/** Video call screen over the backend's socket, keep-alive screen. */
public class CallTest extends AppTestCase {

    /**
     * The offer every call screen carries; accepting must set this SDP as the remote description.
     */
    private static final String OFFER = "{\"type\":\"offer\",\"sdp\":\"v=0 offer\"}";
    /**
     * A key-down back event passed straight to onKeyDown, without dispatch through the window.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void ringtone() {
        // Robolectric's media player needs info for a data source before preparing it; every
        // source here reports 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private CalldideoActivity call(String type, String destid) {
        return calling(type, destid).get();
    }

    private ActivityController<CalldideoActivity> calling(String type, String destid) {
        // The name extra comes from the destid, so destid 10004 gives user10004.
        Intent intent = new Intent(app, CalldideoActivity.class).putExtra("type", type).putExtra("destid", destid)
                .putExtra("name", "user" + destid);
        ImMessage offer = new ImMessage();
        offer.setContent(OFFER);
        // The offer rides in the immessage extra; setup runs the whole start-up lifecycle.
        return Robolectric.buildActivity(CalldideoActivity.class, intent.putExtra("immessage", offer)).setup();
    }

    private static boolean ringing(CalldideoActivity a) {
        // Ringing is read from the ripple animation on the content view.
        return ((RippleBackground) a.findViewById(R.id.content)).isRippleAnimationRunning();
    }

    @Test
    public void acceptSendsTheAnswerToTheCaller() throws Exception {
        signIn(10003, "13800000003");
        // Saves the socket host and the backend's socket port, so the call screen connects to that
        // server.
        ToolsUtils.savesocketstr(app, "127.0.0.1", "" + backend.socketPort(), 1);
        List<JSONObject> got = new CopyOnWriteArrayList<>();
        // A second socket signed in as 10004 acts as the caller; whatever the server relays to it
        // lands in got.
        Socket caller = peer(10004, got);
        // an earlier call screen, cancelled and destroyed, leaves the next one a live connection
        ActivityController<CalldideoActivity> earlier = calling("0", "10004");
        earlier.get().findViewById(R.id.bt_cancle).performClick();
        // The cancelled screen is torn down fully before the next one is built, and that order is
        // what the check below depends on.
        earlier.pause().stop().destroy();
        CalldideoActivity screen = call("0", "10004");
        assertTrue(ringing(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_iscalling).getVisibility());

        // Accepting applies the carried offer to the shared App.pc and shows the in-call buttons.
        screen.findViewById(R.id.img_as).performClick();
        assertEquals("v=0 offer", App.pc.getRemoteDescription().description);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_table).getVisibility());
        // The answer reaches the caller asynchronously, so the test waits for it before closing
        // that socket.
        waitFor(() -> !got.isEmpty());
        caller.close();
        JSONObject answer = got.get(0);
        // The relayed answer carries messageType 48 and type 213, a msgId prefixed 1-10004-10003-,
        // and the uniqueness key of own id then peer id.
        assertEquals(48, answer.getInt("messageType"));
        assertEquals(213, answer.getInt("type"));
        // the answer that the connection created, not the caller's own offer
        JSONObject sdp = new JSONObject(answer.getString("content"));
        assertEquals("answer", sdp.getString("type"));
        assertEquals(App.pc.getLocalDescription().description, sdp.getString("sdp"));
        assertTrue(answer.getString("msgId").startsWith("1-10004-10003-"));
        assertEquals("10003_10004", answer.getString("uniqueness"));
        // the server's ack marks it sent: the stored copy is dropped
        waitFor(() -> ImMessage.count(ImMessage.class) == 0);
    }

    @Test
    public void remoteAnswerAndCandidateReachThePeerConnectionAndBackAsksFirst() throws Exception {
        signIn(10001, "13800000001");
        // Here the app-wide socket is opened directly rather than through saved settings, and the
        // callee joins only after it has connected.
        App.getInstance().initSocket("127.0.0.1", "" + backend.socketPort());
        waitFor(App.socket::connected);
        Socket callee = peer(10002, new CopyOnWriteArrayList<>());
        ActivityController<CalldideoActivity> controller = calling("0", "10002");
        CalldideoActivity screen = controller.get();
        controller.pause().resume();   // a brief pause keeps the call's connection
        // A chat message with messageType 48 and an answer SDP becomes App.pc's remote
        // description, stops the ringing and hides cancel.
        callee.emit("chat", new JSONObject().put("fromid", 10002).put("destid", 10001).put("messageType", 48)
                .put("content", "{\"type\":\"answer\",\"sdp\":\"v=0 answer\"}"));
        waitFor(() -> App.pc.getRemoteDescription() != null);
        assertEquals("v=0 answer", App.pc.getRemoteDescription().description);
        assertEquals(View.GONE, screen.findViewById(R.id.bt_cancle).getVisibility());
        assertFalse(ringing(screen));
        // messageType 49 carries a candidate as JSON with sdpMid, sdpMLineIndex and candidate, and
        // it is added to App.pc.
        callee.emit("chat", new JSONObject().put("fromid", 10002).put("destid", 10001).put("messageType", 49)
                .put("content", "{\"sdpMid\":\"video\",\"sdpMLineIndex\":1,\"candidate\":\"candidate:1 udp\"}"));
        waitFor(() -> App.pc.getIceCandidates().size() == 1);
        callee.close();
        assertEquals("candidate:1 udp", App.pc.getIceCandidates().get(0).sdp);

        // Back during a call is consumed and only opens a confirmation dialog; the screen is not
        // finishing until its positive button is pressed.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertFalse(screen.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so the finish and the
        // toast are then visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("视频通话已断开", ShadowToast.getTextOfLatestToast());
        // The controller is driven through destroy so the screen's teardown runs before the next
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void ringingEndsByCancelBackKeyOrTimeout() throws Exception {
        signIn(10001, "13800000001");
        // Cancel and back while ringing both finish the screen with the CALL_VIDEO_CANCLE result
        // code.
        CalldideoActivity cancelled = call("0", "10002");
        cancelled.findViewById(R.id.bt_cancle).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(CalldideoActivity.CALL_VIDEO_CANCLE, shadowOf(cancelled).getResultCode());

        CalldideoActivity back = call("0", "10002");
        back.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(back.isFinishing());
        assertEquals(CalldideoActivity.CALL_VIDEO_CANCLE, shadowOf(back).getResultCode());

        // the 60 s timer's ticks: the first only arms it, the next one ends the call
        CalldideoActivity unanswered = call("0", "10002");
        // The timer task is pulled out by reflection and run by hand, so the test does not depend
        // on real time passing.
        Field f = CalldideoActivity.class.getDeclaredField("task");
        f.setAccessible(true);
        TimerTask tick = (TimerTask) f.get(unanswered);
        // Each poll runs one tick and drains the main looper; the wait ends once a tick has
        // finished the screen.
        waitFor(() -> {
            tick.run();
            shadowOf(Looper.getMainLooper()).idle();
            return unanswered.isFinishing();
        });
        assertEquals("对方长时间无响应，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(CalldideoActivity.CALL_VIDEO_CANCLE, shadowOf(unanswered).getResultCode());
        // Timing out also stops the ringing animation.
        assertFalse(ringing(unanswered));
    }

    @Test
    public void keepAliveScreenLastsOnlyWhileTheScreenIsOff() {
        // App's screen receiver starts it when the screen goes off and sends "finish" when it comes on
        shadowOf((PowerManager) app.getSystemService(Application.POWER_SERVICE)).setIsInteractive(false);
        // The broadcast is only queued; idling the main looper delivers it to App's receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KeepAppActivity.class.getName(), started.getComponent().getClassName());
        // The keep-alive screen is built from the Intent the receiver started, and its window is
        // one pixel wide.
        KeepAppActivity byBroadcast = Robolectric.buildActivity(KeepAppActivity.class, started).setup().get();
        assertFalse(byBroadcast.isFinishing());
        assertEquals(1, byBroadcast.getWindow().getAttributes().width);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(byBroadcast.isFinishing());

        // Started without a broadcast, the screen stays open until it resumes while the device is
        // interactive.
        ActivityController<KeepAppActivity> c = Robolectric.buildActivity(KeepAppActivity.class).setup();
        assertFalse(c.get().isFinishing());
        shadowOf((PowerManager) app.getSystemService(Application.POWER_SERVICE)).setIsInteractive(true);
        // A pause and resume with the device interactive is enough to finish it.
        c.pause().resume();
        assertTrue(c.get().isFinishing());
    }
}
