/*
 * Shows one of four QR codes, chosen by the intent's type extra: 0 personal, 1 group, -1 receive
 * money, -11 pay money. Each code encodes a prefix a_, b_, c_ or d_ followed by an id or a
 * JSON-serialized payment entity. initViews registers with EventBus before initUI builds the
 * screen, and onDestroy unregisters. An incoming type 39 ImMessage posts the string 付款成功, which
 * this instance receives on the main thread and uses to close the page.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.GetmoneyEntivity;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.entities.PayTransferEntivity;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.velrodex.easy.weiliao.zxing.encode.EncodingHandler;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.GlideCircleTransform;
import com.yuyh.library.utils.GlideUtils;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QRcode extends BaseSwipeBackActivity {

    private static final String TAG = "QRcode";
    @BindView(R.id.qr_code)
    ImageView mQRcode;
    @BindView(R.id.text_update_money)
    TextView text_update_money;
    @BindView(R.id.pre_tv_title)
    TextView pre_tv_title;
    @BindView(R.id.text_qr_code)
    TextView text_qr_code;
    @BindView(R.id.top_image)
    ImageView top_image;//头像
    @BindView(R.id.activity_qrcode)
    LinearLayout activity_qrcode;//底色
    @BindView(R.id.center_img)
    ImageView centerImg;
    @BindView(R.id.text_details)
    TextView textDetails;
    private String nameStr;
    private String centerImgStr;
    private int count;
    private String groupName;
    private GetmoneyEntivity getmoneyEntivity;
    private PayTransferEntivity payTransferEntivity;
    private String top_url;


    String userId;
    /**
     * Defaults to 0 (personal code) when the intent has no type extra. Any value other than 0, 1,
     * -1 and -11 leaves the bitmap null, so no code is drawn.
     */
    private int QRtype;

    @Override
    public int getContentViewId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.qr_code);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initUI();
    }

    /**
     * Receives every String posted on the bus; only the exact text 付款成功 closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventbean(String event) {
        if (event.equals("付款成功")) {//付款成功后关闭页面
            finish();
        }
    }
    /**
     * Message type 39 shows a toast and posts 付款成功, which reaches getEventbean here as well as any
     * other subscriber of that string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ImMessage event) {
        if (event.getMessageType() == 39) {//对方已支付消息
            showToast("对方已支付");
            EventBus.getDefault().post("付款成功");
        }
    }
    /**
     * Unregisters so the bus stops delivering to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads every extra first, then builds the code and labels for the chosen type, then picks the
     * center avatar.
     */
    private void initUI() {
        ImFriendEntivity myInfo = ToolsUtils.getUser();
        Intent intent = getIntent();
        userId = intent.getStringExtra("qrString");
        QRtype = intent.getIntExtra("type", 0);
        nameStr = intent.getStringExtra("name");
        centerImgStr = intent.getStringExtra("img");
        count = intent.getIntExtra("count", 0);
        groupName = intent.getStringExtra("groupName");
        top_url = intent.getStringExtra("top_url");
        getmoneyEntivity = (GetmoneyEntivity) intent.getSerializableExtra("getmoney");
        payTransferEntivity = (PayTransferEntivity) intent.getSerializableExtra("paymoney");

        // An empty or missing qrString falls back to the logged-in user's id, so
        // ToolsUtils.getUser must return a user at this point.
        if ("".equals(userId) || userId == null) {
            userId = myInfo.getId() + "";
        }
        Bitmap bitmap = null;
        if (QRtype == 0) {
            pre_tv_title.setText("个人二维码");
            activity_qrcode.setBackgroundColor(getResources().getColor(R.color.black333_text_color));
            text_qr_code.setText(nameStr);
            textDetails.setVisibility(View.GONE);
            top_image.setVisibility(View.VISIBLE);
            GlideUtils.loadCircleImage(this, centerImgStr, top_image);

            text_update_money.setText(R.string.richscan_up_qr_code_add_me_be_friend);
            // For example, user id 42 encodes the text a_42.
            bitmap = create2Code("a_" + userId);
        } else if (QRtype == 1) {
            pre_tv_title.setText("群组二维码");
            activity_qrcode.setBackgroundColor(getResources().getColor(R.color.black333_text_color));
            text_qr_code.setText(groupName);
            textDetails.setText(count+"人");
            top_image.setVisibility(View.VISIBLE);
            GlideUtils.loadCircleImage(this, top_url, top_image);
            text_update_money.setText(R.string.richscan_up_qr_code_add_our_group);
            // The group id comes from the same qrString extra; for example, 7 encodes b_7. If the
            // extra is missing, the user's own id is used instead.
            bitmap = create2Code("b_" + userId);
        } else if (QRtype == -1) {
            top_image.setVisibility(View.GONE);
            pre_tv_title.setText("收款二维码");
            activity_qrcode.setBackgroundColor(getResources().getColor(R.color.orange_bg));
            textDetails.setVisibility(View.VISIBLE);
            textDetails.setText("无需加好友，扫二维码向我付钱");
            text_qr_code.setText("二维码收款");
            // Gson writes a null entity as the text null, so a missing getmoney extra produces
            // c_null.
            String receiveKey = new Gson().toJson(getmoneyEntivity);
            bitmap = create2Code("c_" + receiveKey);
        } else if (QRtype == -11) {
            top_image.setVisibility(View.GONE);
            pre_tv_title.setText("付款二维码");
            activity_qrcode.setBackgroundColor(getResources().getColor(R.color.orange_bg));
            textDetails.setVisibility(View.VISIBLE);
            textDetails.setText("无需加好友，扫二维码向我收钱");
            text_qr_code.setText("二维码付款");
            String payKey = new Gson().toJson(payTransferEntivity);
            bitmap = create2Code("d_" + payKey);
        }

        // Payment entities override the img extra. When both entities are present, the pay
        // entity's head URL wins because it is checked last.
        if (getmoneyEntivity != null) {
            centerImgStr = getmoneyEntivity.getReceiptHeadUrl();
        }
        if (payTransferEntivity != null) {
            centerImgStr = payTransferEntivity.getPaymentHeadUrl();
        }


        mQRcode.setImageBitmap(bitmap);
        // A missing or empty URL shows the bundled logo. The same logo also serves as the
        // placeholder and the error image while Glide loads.
        if (centerImgStr != null && !"".equals(centerImgStr)) {
            Glide.with(this)
                    .load(centerImgStr)
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .dontAnimate()
                    .transform( new GlideCircleTransform(this))
                    .into(centerImg);
        } else {
            GlideUtils.loadLocalImage(this, R.mipmap.logo,centerImg);
        }


    }

    /**
     * Tapping the text under the code closes the page.
     */
    @OnClick({
            R.id.text_update_money
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_update_money:
                finish();
                break;
        }
    }

    /**
     * Encodes the key at 260dp converted to pixels. WriterException and
     * UnsupportedEncodingException are printed and null is returned, which leaves the image view
     * empty.
     */
    private Bitmap create2Code(String key) {
        Bitmap qrcode = null;
        try {
            qrcode = EncodingHandler.create2Code(key, dpToPx(260f));
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return qrcode;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 260dp at density
     * 2.625 gives 682.5 + 0.5 = 683.0, which becomes 683.
     */
    public int dpToPx(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
