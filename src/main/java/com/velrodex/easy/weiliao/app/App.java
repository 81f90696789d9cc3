/*
 * Sets up process-wide state when the application starts: the Sugar database, the utility and
 * toast helpers, a network flag, the cached user, and broadcast receivers for connectivity and
 * screen on/off. Most of this state sits in public static fields that other code reads and
 * replaces directly, including the chat socket and the WebRTC objects. initSocket needs a stored
 * user first, because the socket's query carries getCurrentUserId(). It replaces any earlier
 * socket and turns each incoming chat payload into an ImMessage, which it saves as a conversation
 * and then broadcasts over EventBus.
 */
package com.velrodex.easy.weiliao.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.orm.SugarContext;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.utils.NetworkConnectChangedReceiver;
import com.velrodex.easy.weiliao.utils.ScreenStateReceiver;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/** Application: database, network and screen state, socket and the shared WebRTC objects. */
public class App extends Application {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the application object
     * exists.
     */
    private static App instance;
    public long pushfromid;
    public int pushfromtype;
    /**
     * 1 when ToolsUtils reported a network at start-up, otherwise 0.
     */
    public static int NET_STATE;
    public static boolean isManualLogout;
    public static String token;
    public static Socket socket;
    public static String shareImageUrl;
    public static boolean iscallvideoing;
    public static PeerConnection pc;
    public static SdpObserver observer;
    public static PeerConnectionFactory pcFactory;
    public static long starttime;
    /**
     * Read once at start-up and not refreshed here when the stored user changes, unlike
     * getCurrentUserId, which reads the store on every call.
     */
    public static UserEntivity userEntivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SugarContext.init(this);
        Utils.init(this);
        ToastUtils.init(this);
        NET_STATE = ToolsUtils.currentNetState(this) ? 1 : 0;
        userEntivity = ToolsUtils.getUser();
        // Both receivers are registered on the application context rather than on an activity.
        registerReceiver(new NetworkConnectChangedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // One filter holds both screen actions, so a single ScreenStateReceiver gets both
        // transitions.
        screen.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(new ScreenStateReceiver(), screen);
        // pc and pcFactory are set up by each call screen (CalldideoActivity.initWebrtc).
        observer = new SdpObserver() {
            // Every callback of this shared observer is empty, so an SDP operation given it
            // reports its success or failure to nobody.
            public void onCreateSuccess(SessionDescription sdp) {
            }

            public void onSetSuccess() {
            }

            public void onCreateFailure(String s) {
            }

            public void onSetFailure(String s) {
            }
        };
    }

    public static App getInstance() {
        return instance;
    }

    /** The logged-in user's id as text, or null when nobody is logged in. */
    public static String getCurrentUserId() {
        UserEntivity user = ToolsUtils.getUser();
        return user == null ? null : "" + user.getId();
    }

    public Socket getSocket() {
        return socket;
    }

    /** Connects the chat socket to host:port; every incoming "chat" is posted as an ImMessage, after a chat message
     * has updated its conversation row (then the unread badge 321132 and the Messages tab 1003 are told). */
    public void initSocket(String host, String port) {
        // Closing the old socket first keeps a second call from leaving two live connections; the
        // old listeners stay on the old object and go with it.
        if (socket != null) {
            socket.close();
        }
        // Posted on every call and before the URL is checked, so subscribers hear it even when no
        // connection is built.
        EventBus.getDefault().post("1108");
        IO.Options opts = new IO.Options();
        // With nobody logged in, getCurrentUserId returns null, and string concatenation then
        // sends the literal text userid=null.
        opts.query = "userid=" + getCurrentUserId();
        opts.transports = new String[]{"websocket"};
        // forceNew makes the Socket.IO client open a fresh manager instead of reusing a cached one
        // for the same URL.
        opts.forceNew = true;
        try {
            socket = IO.socket("http://" + host + ":" + port, opts);
        } catch (URISyntaxException e) {
            // On a malformed URL the field keeps the previous, already closed socket (or null),
            // and no listeners are attached and no connect happens.
            return;
        }
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                EventBus.getDefault().post("1115");
            }
        });
        socket.on("chat", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // args[0] is the payload; toString gives its JSON text, and Gson maps that onto
                // ImMessage by field name, leaving absent fields at 0 or null.
                ImMessage msg = new Gson().fromJson(args[0].toString(), ImMessage.class);
                // This runs on the socket client's event thread, so the save and all three posts
                // happen there and not on the main thread.
                boolean chat = ToolsUtils.saveConversation(msg);
                EventBus.getDefault().post(msg);
                if (chat) {
                    EventBus.getDefault().post(321132);
                    EventBus.getDefault().post(1003);
                }
            }
        });
        // connect() returns at once; the connect listener above fires later.
        socket.connect();
    }
}
