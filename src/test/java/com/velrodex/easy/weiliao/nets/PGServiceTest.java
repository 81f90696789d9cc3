/*
 * Checks how PGService calls unwrap the backend's reply envelope, and how refusals and failed
 * connections come back. Each Observable goes through result, which records whichever of value or
 * ApiException arrives and waits until one is set. The success test reads typed payloads. The
 * failure test parses the error's display message as JSON, then points the singleton at a port
 * with no listener, and afterwards restores the base URL and clears the singleton. A third test
 * checks that buildImMessage keeps the message id and uniqueness key it is given.
 */
package com.velrodex.easy.weiliao.nets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.constant.Constant;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.entities.NewsBean;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/** The reply envelope of PGService against the backend stand-in, and the keys buildImMessage gives a message. */
public class PGServiceTest extends AppTestCase {

    /** Subscribes like the screens do and waits for the value or the ApiException. */
    private static Object result(Observable<?> call) {
        // Holds either the emitted value or the ApiException; null means nothing has arrived yet,
        // which is what the wait below polls on.
        AtomicReference<Object> got = new AtomicReference<>();
        call.subscribe(new AbsAPICallback<Object>() {
            @Override
            protected void onResultError(ApiException ex) {
                // An error is stored as the exception object itself, so callers tell success from
                // failure by casting the returned value.
                got.set(ex);
            }

            @Override
            public void onNext(Object o) {
                got.set(o);
            }
        });
        // Blocks until one of the two callbacks has stored something; without it the method could
        // return null before the reply arrives.
        waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void successIsReadFromDataOrDataInfo() {
        PGService s = PGService.getInstance();
        // ValidateEntivity comes from "data" (its info is data.info)
        assertEquals("评论发布成功", ((ValidateEntivity) result(s.getconmment("10001", "", "5", "hi"))).getInfo());
        // other types come from data.info; String is its text
        assertEquals(15, ((NewsBean) result(s.getTongzhi("15", "1"))).getList().size());
        assertEquals("李四", ((ImFriendEntivity) result(s.getUserById("10001", "10002"))).getName());
        // The balance comes back as a String, so the two decimals are compared as text.
        assertEquals("52.50", result(s.getBalance("10002")));
        // Login yields a JsonObject; only the socket field's host-and-separator prefix is checked,
        // not the rest of its value.
        assertTrue(((JsonObject) result(s.login("+8613800000004", "123456"))).get("socket").getAsString().startsWith("127.0.0.1___"));
    }

    @Test
    public void refusalAndFailedConnectionBecomeApiExceptions() throws Exception {
        // A wrong password is a refusal that reaches onResultError rather than onNext.
        ApiException refused = (ApiException) result(PGService.getInstance().login("+8613800000004", "wrong"));
        assertEquals(32125, refused.getCode());
        // The display message holds the whole error body as JSON, so its code field matches
        // getCode, while getMessage holds only the message text.
        assertEquals("32125", new JsonParser().parse(refused.getDisplayMessage()).getAsJsonObject().get("code").getAsString());
        assertTrue(refused.getDisplayMessage().contains("账号密码不匹配"));
        assertEquals("账号密码不匹配", refused.getMessage());

        String server = Constant.BASE_URL;
        // The singleton is cleared by reflection so the next getInstance call does not reuse the
        // instance made with the old base URL.
        Field instance = PGService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Binding port 0 picks a free port; closing the socket at the end of the try leaves no
        // listener there, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        instance.set(null, null);
        try {
            // A refused connection still arrives as an ApiException, with a fixed display message
            // instead of a server body.
            ApiException failed = (ApiException) result(PGService.getInstance().getBalance("10001"));
            assertEquals("网络访问异常，请稍后再试", failed.getDisplayMessage());
        } finally {
            // Restoring the URL and clearing the singleton again keeps the unreachable address out
            // of later tests.
            Constant.BASE_URL = server;
            instance.set(null, null);
        }
    }

    @Test
    public void buildImMessageKeepsTheMessageKeys() {
        // The msgId and uniqueness are the fifth and fifteenth arguments; the other values are not
        // checked here.
        ImMessage m = ToolsUtils.buildImMessage(1, 1, 0, 213, "1-10002-10001-5", 10001, 1, 10002, "hi", 48, 5, 6, 0, "",
                "10001_10002", 0f, "h");
        assertEquals("1-10002-10001-5", m.getMsgId());
        assertEquals("10001_10002", m.getUniqueness());
    }
}
