package com.velrodex.easy.weiliao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.UserEntivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;
import server.Backend;

/** Runs the app in Robolectric against the backend stand-in, started once on free loopback ports. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(freePort(), freePort());
            System.setProperty("weiliao.server", "http://127.0.0.1:" + backend.httpPort() + "/");
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Clicks a view and runs the main looper (ButterKnife blocks the next click until it runs). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A second socket.io client signed in as another user of the backend. */
    protected static Socket peer(long id, List<JSONObject> got) throws Exception {
        IO.Options o = new IO.Options();
        o.query = "userid=" + id;
        o.transports = new String[]{"websocket"};
        o.forceNew = true;
        Socket s = IO.socket("http://127.0.0.1:" + backend.socketPort(), o);
        s.on("chat", args -> got.add((JSONObject) args[0]));
        s.connect();
        waitFor(s::connected);
        return s;
    }

    /** A "chat" message as a client sends it. */
    protected static JSONObject chat(int fromType, long from, long dest, int type, String content, long time) throws Exception {
        return new JSONObject().put("fromType", fromType).put("fromid", from).put("destid", dest).put("messageType", type)
                .put("content", content).put("time", time);
    }

    /** Stores a user of the backend's data as the logged-in user. */
    protected static UserEntivity signIn(long id, String mobile) {
        UserEntivity user = new UserEntivity();
        user.setId(id);
        user.setMobile(mobile);
        user.setName("user" + id);
        user.setPassword("123456");
        user.save();
        App.userEntivity = user;
        return user;
    }

    @After
    public void tearDownApp() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        if (App.socket != null) {
            App.socket.close();
            App.socket = null;
        }
        // a fresh EventBus for the next test: screens of this one stay registered otherwise
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
