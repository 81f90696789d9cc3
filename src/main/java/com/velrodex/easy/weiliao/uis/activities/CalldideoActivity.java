/*
 * Runs one side of a WebRTC video call, using a peer connection and factory kept in App and
 * signalling over the App socket. onCreate sets up the ringing or in-call UI, arms a timeout and
 * calls initWebrtc. initWebrtc builds a new connection, sets up the GL renderers and, when
 * answering, applies the caller's offer and creates an answer. Signalling messages arrive through
 * EventBus in getCallMessage, where one kind carries the peer's answer SDP and another an ICE
 * candidate. Outgoing messages go through sendCallMessage, which makes sure a socket exists and
 * then retries the send on a background thread until it is acknowledged.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.utils.IMMessageToJson;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.skyfishjy.library.RippleBackground;
import com.yuyh.library.view.image.CircleImageView;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;

/**
 * Video call screen. The "type" extra picks the start state. "0" rings, shows the ripple animation
 * and arms a 60 s timeout. "1" and "21" go straight to the in-call state without a timeout. Only
 * "1" also answers the offer in the "immessage" extra.
 */
public class CalldideoActivity extends AppCompatActivity {


    @BindView(R.id.img_cancle2)
    ImageView imgCancle2;
    @BindView(R.id.img_as)
    ImageView imgAs;
    @BindView(R.id.img_friend_icon)
    CircleImageView imgFriendIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_iscalling)
    RelativeLayout layoutIscalling;
    @BindView(R.id.content_call)
    RippleBackground contentCall;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;


    private GLSurfaceView myVideoView;
    private VideoRenderer.Callbacks localRender;
    private VideoRenderer.Callbacks remoteRender;
    private VideoSource videoSource;

    private FragmentManager supportFragmentManager;
    private String type;
    private RippleBackground background;
    private ImageView bt_cancle;
    private TextView tv_cancle;
    private TextView tvwiting;
    private ImageView bttable;
    private MediaPlayer media;
    private String userid;
    private String destid;
    private String headurl;
    /**
     * Static and reassigned from App.socket before each use; the sending thread writes it too.
     */
    private static Socket mSocket;
    /**
     * True once the call is in progress; from then on Back asks for confirmation instead of
     * cancelling at once.
     */
    private boolean iscalling;


    private String name;
    /**
     * Result code passed to setResult when the user cancels from the ringing view, presses Back
     * before the call starts, or the ringing times out.
     */
    public static int CALL_VIDEO_CANCLE = 23311;
    public static int CALL_VIDEO_CANCLE_THE = 23310;
    private CircleImageView img_icon;
    /**
     * Starts at -1 so the first timer tick, 10 ms after scheduling, only raises the count to 0;
     * the tick 60 s later is the one that ends the call.
     */
    private int tickCount = -1;
    private static final int CALL_TIMEOUT = 999;
    /**
     * One Timer per screen; once cancelled it cannot be rescheduled, so each path that starts the
     * call cancels it for good.
     */
    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the framework rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除title
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so getCallMessage only receives messages
        // while this screen exists.
        EventBus.getDefault().register(this);
        // Global flag that stays true until onDestroy clears it.
        App.iscallvideoing = true;
        img_icon = findViewById(R.id.img_icon);
        tvwiting = findViewById(R.id.tv_witing);
        bt_cancle = findViewById(R.id.bt_cancle);
        tv_cancle = findViewById(R.id.tv_cancle);
        background = findViewById(R.id.content);
        bttable = findViewById(R.id.bt_table);

        //获取intent传递过来的数据
        headurl = getIntent().getStringExtra("headurl");
        type = getIntent().getStringExtra("type");
        userid = getIntent().getStringExtra("userid");
        destid = getIntent().getStringExtra("destid");
        name = getIntent().getStringExtra("name");
        // The name is still shown without a picture; only the avatar load is skipped when the
        // extra is absent.
        if (headurl != null) {
            Glide.with(this).load(headurl).centerCrop().into(imgFriendIcon);
        }
        tvName.setText(name);
        //开始计时，60秒后对方仍无响应则取消动画并提示
        timer.schedule(task, 10, 60000);

        Log.i("info", "destid==" + destid);
        // type is compared only after a null check, so a missing extra or any other value keeps
        // the default layout and leaves the timeout running.
        if (type != null && type.equals("0")) {
            //为0时
            media = MediaPlayer.create(CalldideoActivity.this, R.raw.phonering);
            media.setLooping(true);
            media.start();
            layoutIscalling.setVisibility(View.GONE);
            //设置动画正式开始
            background.startRippleAnimation();
            Glide.with(this).load(headurl).centerCrop().into(img_icon);
        } else if (type != null && type.equals("1")) {
            tvwiting.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            bt_cancle.setVisibility(View.GONE);
            bttable.setVisibility(View.VISIBLE);
            iscalling = true;
            timer.cancel();
        } else if (type != null && type.equals("21")) {
            tvwiting.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            bt_cancle.setVisibility(View.GONE);
            bttable.setVisibility(View.VISIBLE);
            iscalling = true;
            timer.cancel();
        }
        // Cancelling from the ringing view only reports CALL_VIDEO_CANCLE to the launching
        // activity; nothing is sent to the peer here.
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (media != null && media.isPlaying()) {
                    media.stop();
                }
                CalldideoActivity.this.setResult(CalldideoActivity.CALL_VIDEO_CANCLE);
                CalldideoActivity.this.finish();
            }
        });
        // Any exception from initWebrtc is printed and swallowed, so the screen stays open even if
        // the connection was not set up.
        try {
            initWebrtc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer thread, so it only posts CALL_TIMEOUT to myhandler and leaves the UI work
     * to the main thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = CALL_TIMEOUT;
            myhandler.sendMessage(message);//给handler送消息
        }
    };

    //合适的停止timer，如onDestra等。
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CALL_TIMEOUT:
                    // Worked example: ticks come at 10 ms and then every 60 s. The first sees -1
                    // and only increments, and the second sees 0 and ends the call about 60 s
                    // after onCreate.
                    if (CalldideoActivity.this.tickCount != -1) {
                        ToolsUtils.showToast(CalldideoActivity.this,"对方长时间无响应，请稍后再试");
                        CalldideoActivity.this.timer.cancel();//定时器做完了就把定时器关闭
                        CalldideoActivity.this.background.stopRippleAnimation();
                        if (CalldideoActivity.this.media != null && CalldideoActivity.this.media.isPlaying()) {
                            CalldideoActivity.this.media.stop();
                        }
                        CalldideoActivity.this.setResult(CalldideoActivity.CALL_VIDEO_CANCLE);
                        CalldideoActivity.this.finish();
                    }
                    CalldideoActivity.this.tickCount++;
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread, so the view changes below need no handoff.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMessage(ImMessage imMessage) {
        Log.i("info", "这里接收到的消息===" + imMessage.toString());
        switch (imMessage.getMessageType()) {
            // Type 48 is treated as the peer accepting. The ringing UI is torn down, and the
            // answer SDP, a JSON object with type and sdp fields, becomes the remote description.
            case 48:
                timer.cancel();
                iscalling = true;
                ToolsUtils.showToast(this, "对方接受了您的视频请求");
                if (media != null && media.isPlaying()) {
                    media.stop();
                }
                bttable.setVisibility(View.VISIBLE);
                img_icon.setVisibility(View.GONE);
                tvwiting.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                bt_cancle.setVisibility(View.GONE);
                background.stopRippleAnimation();
                background.setVisibility(View.GONE);
                try {
                    JSONObject content1 = new JSONObject(imMessage.getContent());
                    SessionDescription sdp1 = new SessionDescription(SessionDescription.Type.fromCanonicalForm(content1.getString("type")),
                            content1.getString("sdp"));
                    // Needs App.pc from initWebrtc; a malformed payload only prints its
                    // JSONException, and the UI stays in the accepted state.
                    App.pc.setRemoteDescription(App.observer, sdp1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Type 49 carries one ICE candidate as JSON with sdpMid, sdpMLineIndex and candidate;
            // each one is added to the shared connection as it arrives.
            case 49:
                ToolsUtils.showToast(this, "收到消息49");
                try {
                    JSONObject contentjs = new JSONObject(imMessage.getContent());
                    IceCandidate candidate = new IceCandidate(
                            contentjs.getString("sdpMid"),
                            contentjs.getInt("sdpMLineIndex"), contentjs.getString("candidate"));
                    App.pc.addIceCandidate(candidate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Width and height given to createGuiRenderer; with position 0,0 and size 100 the remote video
     * fills its view, since VideoRendererGui measures in percent.
     */
    private int remoteSize = 100;

    public void initWebrtc() throws Exception {
        // The three true flags enable audio, video and hardware acceleration. The result only
        // decides which toast is shown, and setup continues either way.
        if (PeerConnectionFactory.initializeAndroidGlobals(getApplicationContext(), true, true, true)) {
            Toast.makeText(this, "初始化成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
        }
        // onDestroy disposes the connection and its factory, so each call screen sets them up anew.
        App.pcFactory = new PeerConnectionFactory();
        App.pc = App.pcFactory.createPeerConnection();

        myVideoView = findViewById(R.id.myVideo);
        // Keeping the EGL context across a pause lets onResume restart rendering without
        // rebuilding GL state.
        myVideoView.setPreserveEGLContextOnPause(true);
        myVideoView.setKeepScreenOn(true);
        VideoRendererGui.setView(myVideoView, new Runnable() {
            @Override
            public void run() {
            }
        });

        GLSurfaceView friendVideoView = findViewById(R.id.friendVideo);
        //对方渲染视图
        VideoRendererGui.setView(friendVideoView, new Runnable() {
            @Override
            public void run() {
            }
        });
        // Built after both setView calls; the final true asks the renderer to mirror the image.
        remoteRender = VideoRendererGui.createGuiRenderer(0, 0, remoteSize, remoteSize,
                RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);

        // Answer path. It applies the SDP carried by the "immessage" extra as the remote
        // description, then has answerObserver send the created answer back.
        if (type != null && type.equals("1")) {
            if (media != null && media.isPlaying()) {
                media.stop();
            }
            tvwiting.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            bt_cancle.setVisibility(View.GONE);
            bttable.setVisibility(View.VISIBLE);
            iscalling = true;
            timer.cancel();
            layoutIscalling.setVisibility(View.GONE);
            try {
                ImMessage immessage = (ImMessage) getIntent().getSerializableExtra("immessage");
                JSONObject contentjs = new JSONObject(immessage.getContent());
                SessionDescription sdp1 = new SessionDescription(SessionDescription.Type.fromCanonicalForm(contentjs.getString("type")),
                        contentjs.getString("sdp"));
                // The offer must become the remote description before createAnswer, because an
                // answer is built against the remote offer.
                App.pc.setRemoteDescription(App.observer, sdp1);
                App.pc.createAnswer(answerObserver, new MediaConstraints());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sets each answer that the connection creates as the local description and sends it to the
     * caller as type 48 with msgtype 213.
     */
    private final SdpObserver answerObserver = new SdpObserver() {
        @Override
        public void onCreateSuccess(SessionDescription answer) {
            // The answer is applied locally first, and the payload then uses the same type and sdp
            // keys that the receiving side's type 48 branch reads.
            App.pc.setLocalDescription(App.observer, answer);
            try {
                JSONObject payload = new JSONObject();
                payload.put("type", answer.type.canonicalForm());
                payload.put("sdp", answer.description);
                sendCallMessage(payload.toString(), 48, 213);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String s) {
        }

        @Override
        public void onSetFailure(String s) {
        }
    };

    private void sendCallMessage(String content, int messageType, int type) {
        // setSocket runs first so that App.socket can be rebuilt before the background sender
        // reads it.
        setSocket();
        long currentTime = System.currentTimeMillis();
        String fromid = App.getCurrentUserId();
        // The id joins 1, destid, fromid and the current milliseconds with dashes, for example
        // 1-42-7- followed by the time; both ids must parse as long, or Long.parseLong throws.
        ImMessage message = ToolsUtils.buildImMessage(1, 1, 0, type,
                "1-" + destid + "-" + fromid + "-" + System.currentTimeMillis(),
                Long.parseLong(fromid), 1, Long.parseLong(destid), content, messageType, currentTime,
                System.currentTimeMillis(), 0, "", fromid + "_" + destid, 0f, ToolsUtils.getUser().getHeadUrl());
        // Saved on the calling thread only when content is "3"; socketSend saves every message
        // again before sending it.
        if (content.equals("3")) {
            message.save();
        }
        socketSend(message);
    }

    private void setplayerfragment() {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event of a press is handled, and returning true consumes it, so the
        // default Back action never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // During a call Back asks for confirmation; before the call starts it cancels at once
            // with CALL_VIDEO_CANCLE.
            if (iscalling) {
                showdialog();
            } else {
                setResult(CALL_VIDEO_CANCLE);
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void showdialog() {
        // 创建退出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出提示");
        builder.setMessage("您将退出当前视频通话！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // 设置对话框确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ToolsUtils.showToast(CalldideoActivity.this, "视频通话已断开");
                // Confirming only finishes the activity; the call is torn down in onDestroy, and
                // no result code is set.
                CalldideoActivity.this.finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns null until the dialog is shown, so the colours can only be set after
        // show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.getResources().getColor(R.color.blue));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.getResources().getColor(R.color.blue));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The GLSurfaceView must be paused and resumed along with the activity so its render
        // thread stops while the screen is hidden.
        myVideoView.onPause();

        if (videoSource != null) {
            videoSource.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        myVideoView.onResume();
    }


    @Override
    protected void onStop() {
        // Finishing on every stop means that leaving the screen, even for the home screen, ends
        // the call through onDestroy.
        finish();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (media != null && media.isPlaying()) {
            media.stop();
        }
        if (media != null) {
            media.release();
        }
        // Timer.cancel may be called any number of times, so cancelling again after an earlier
        // cancel has no effect.
        timer.cancel();
        App.iscallvideoing = false;
        // The shared connection lives until the screen is destroyed; a pause keeps the call.
        App.pc.close();
        App.pc.dispose();
        if (videoSource != null) {
            videoSource.dispose();
        }
        EventBus.getDefault().unregister(this);
        // Disposes the shared factory as well; initWebrtc sets up a new one for the next call.
        App.pcFactory.dispose();
        // Drops a CALL_TIMEOUT that is still queued, so handleMessage cannot act on a destroyed
        // activity.
        myhandler.removeCallbacksAndMessages(null);
    }

    private void setfragments() {
        supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.commit();
    }

    /**
     * Sends on a new thread so the database save and the sleeps stay off the main thread. The
     * message is saved, read back by id, then emitted on the chat event up to 10 times, 3 s apart,
     * until an ack arrives. That is at most about 30 s, and without an ack the stored copy is
     * kept.
     */
    public void socketSend(final ImMessage message) {
        new Thread(new Runnable() {
            // Set by the ack callback, which runs on the socket's thread, and read by the retry
            // loop.
            boolean sendState = false;
            int retryCount = 0;

            @Override
            public void run() {
                message.save();
                socketSend(ImMessage.findById(ImMessage.class, message.getId()));
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            private void socketSend(final ImMessage imMessage) {
                while (!sendState && retryCount < 10) {
                    // Reads App.socket again on each try, so a socket rebuilt by setSocket during
                    // the wait is picked up.
                    mSocket = App.socket;
                    retryCount++;
                    if (null != mSocket) {
                        mSocket.emit("chat", IMMessageToJson.changeJSONObject(imMessage),
                                new Ack() {
                                    @Override
                                    public void call(Object... args) {
                                        imMessage.setSendState(1);
                                        message.setSendState(1);
                                        // Acknowledged messages are deleted from storage unless
                                        // they are type 33, which are kept.
                                        if (imMessage.getMessageType() != 33) {
                                            imMessage.delete();
                                        }
                                        sendState = true;
                                    }
                                });
                    }

                    try {
                        // Sleeps even after an emit, since the ack may come later; the flag is
                        // only checked when the loop comes round again.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Reconnects when App.socket is missing or disconnected. It posts the "1108" event, splits a
     * stored string on "___" and passes the first two parts to App.initSocket, so a string with
     * fewer than two parts throws.
     */
    private void setSocket() {
        mSocket = App.socket;
        if (null == mSocket || !mSocket.connected()) {
            EventBus.getDefault().post("1108");
            String ips = ToolsUtils.savesocketstr(this, "", "", 2);
            String[] split = ips.split("___");
            App.getInstance().initSocket(split[0], split[1]);
        }
    }

    /**
     * Answering from the incoming-call layout follows the same steps as the type 1 path in
     * initWebrtc. It stops the ringing, switches to the in-call state, applies the offer from the
     * immessage extra and creates an answer through answerObserver.
     */
    @OnClick({R.id.img_cancle2, R.id.img_as})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_as:
                if (media != null && media.isPlaying()) {
                    media.stop();
                }
                tvwiting.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                bt_cancle.setVisibility(View.GONE);
                bttable.setVisibility(View.VISIBLE);
                iscalling = true;
                timer.cancel();
                layoutIscalling.setVisibility(View.GONE);
                try {
                    ImMessage immessage = (ImMessage) getIntent().getSerializableExtra("immessage");
                    JSONObject contentjs = new JSONObject(immessage.getContent());
                    SessionDescription sdp1 = new SessionDescription(SessionDescription.Type.fromCanonicalForm(contentjs.getString("type")),
                            contentjs.getString("sdp"));
                    App.pc.setRemoteDescription(App.observer, sdp1);
                    App.pc.createAnswer(answerObserver, new MediaConstraints());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
