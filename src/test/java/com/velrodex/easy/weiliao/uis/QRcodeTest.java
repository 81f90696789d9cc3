/*
 * Opens the QR code screen with the extras each caller sends and checks its texts and the drawn
 * code. shows() compares the displayed bitmap with a code freshly encoded from the expected text
 * at the same size. The text is a prefix plus a value: a_ with the user id, b_ with the group's
 * qrString, c_ or d_ with the Gson JSON of the receive or pay entity.
 */
package com.velrodex.easy.weiliao.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrodex.easy.weiliao.AppTestCase;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.GetmoneyEntivity;
import com.velrodex.easy.weiliao.entities.PayTransferEntivity;
import com.velrodex.easy.weiliao.uis.activities.QRcode;
import com.velrodex.easy.weiliao.zxing.encode.EncodingHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** QRcode draws a_/b_/c_/d_ codes; the shown bitmap is compared with the code of the expected text. */
public class QRcodeTest extends AppTestCase {

    /**
     * The activity last built by open(); text() and shows() read from it, so they need open()
     * first.
     */
    private QRcode screen;

    private QRcode open(Intent intent) {
        screen = Robolectric.buildActivity(QRcode.class, intent).setup().get();
        return screen;
    }

    private Intent qr() {
        return new Intent(RuntimeEnvironment.getApplication(), QRcode.class);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether qr_code shows the QR code of this text. */
    private boolean shows(String content) throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        // 260 dp in pixels, rounded to nearest: density 1.5 gives 390 + 0.5, cast down to 390;
        // density 2 gives 520.
        int px = (int) (260f * screen.getResources().getDisplayMetrics().density + 0.5f);
        // sameAs needs equal size and pixels, so the size must match what the screen drew.
        return shown.sameAs(EncodingHandler.create2Code(content, px));
    }

    @Test
    public void personalCodeCarriesMyId() throws Exception {
        signIn(10001, "13800000001");
        // as SetFragment starts it: name and head, no type, no qrString
        open(qr().putExtra("name", "张三").putExtra("img", ""));
        assertEquals("个人二维码", text(R.id.pre_tv_title));
        assertEquals("张三", text(R.id.text_qr_code));
        assertEquals(View.GONE, screen.findViewById(R.id.text_details).getVisibility());
        assertTrue(shows("a_10001"));
        // The negative check shows the comparison can fail.
        assertFalse(shows("a_10002"));

        // In this mode text_update_money closes the screen.
        screen.findViewById(R.id.text_update_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void groupReceiveAndPayCodes() throws Exception {
        signIn(10001, "13800000001");
        // as ChatGroupMgrActivity starts it
        open(qr().putExtra("type", 1).putExtra("count", 3).putExtra("qrString", "20001").putExtra("groupName", "测试群"));
        assertEquals("群组二维码|测试群|3人", text(R.id.pre_tv_title) + "|" + text(R.id.text_qr_code) + "|" + text(R.id.text_details));
        assertTrue(shows("b_20001"));

        GetmoneyEntivity get = new GetmoneyEntivity();
        get.setReceiptHeadUrl("http://127.0.0.1/r.png");
        // type -1 encodes the receive entity and hides top_image.
        open(qr().putExtra("type", -1).putExtra("getmoney", get));
        assertEquals("收款二维码", text(R.id.pre_tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.top_image).getVisibility());
        assertTrue(shows("c_" + new Gson().toJson(get)));

        PayTransferEntivity pay = new PayTransferEntivity();
        pay.setPaymentHeadUrl("http://127.0.0.1/p.png");
        // type -11 encodes the pay entity.
        open(qr().putExtra("type", -11).putExtra("paymoney", pay));
        assertEquals("付款二维码|二维码付款", text(R.id.pre_tv_title) + "|" + text(R.id.text_qr_code));
        assertTrue(shows("d_" + new Gson().toJson(pay)));

        // no entity: Gson writes null
        open(qr().putExtra("type", -1));
        assertTrue(shows("c_null"));
    }
}
