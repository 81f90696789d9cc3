/*
 * Runs the main four-page screen of the chat client: a pager holds the message, contacts,
 * discovery and settings fragments, and the bottom tabs, title bar and unread badges follow the
 * selected page. Most traffic from other screens arrives through EventBus subscribers for String,
 * Integer, CircleNums, EventEntity and ImMessage events. These update badges and banners, or call
 * PGService to fetch users, groups and group members into the local database, and often post new
 * events for other subscribers. One shared Timer drives two periodic jobs: a location request
 * every 20 minutes, routed through the main-thread handler to the AMap client, and a member
 * refresh of one group every 30 minutes. init() must build the location client and the fragments
 * before the timers or page selections use them, and onDestroy() cancels the timer, unregisters
 * from EventBus and destroys the location client.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bilibili.magicasakura.widgets.TintImageView;
import com.blankj.utilcode.util.ServiceUtils;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.constant.Constant;
import com.velrodex.easy.weiliao.entities.AddFriendEntity;
import com.velrodex.easy.weiliao.entities.AddFriendResultEntivity;
import com.velrodex.easy.weiliao.entities.CircleNums;
import com.velrodex.easy.weiliao.entities.EventEntity;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.velrodex.easy.weiliao.entities.ImGroupEntivity;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.entities.MessageEntivity;
import com.velrodex.easy.weiliao.entities.SearchUserEntity;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.entities.VersionEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.service.IMIntentService;
import com.velrodex.easy.weiliao.service.VideoService;
import com.velrodex.easy.weiliao.service.VoiceService;
import com.velrodex.easy.weiliao.uis.adapters.FixedSpeedScroller;
import com.velrodex.easy.weiliao.uis.adapters.FragmentAdapter;
import com.velrodex.easy.weiliao.uis.dialogs.MyAlertDialogManages;
import com.velrodex.easy.weiliao.uis.fragments.FindFragment;
import com.velrodex.easy.weiliao.uis.fragments.FriendFragment;
import com.velrodex.easy.weiliao.uis.fragments.MessageFragment;
import com.velrodex.easy.weiliao.uis.fragments.SetFragment;
import com.velrodex.easy.weiliao.utils.MyFragmentUtils;
import com.velrodex.easy.weiliao.utils.NetworkConnectChangedReceiver;
import com.velrodex.easy.weiliao.utils.NotificationPageHelper;
import com.velrodex.easy.weiliao.utils.ThreadPoolManager;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.velrodex.easy.weiliao.view.AutoSplitTextView;
import com.velrodex.easy.weiliao.view.MylimitViewPager;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.ZoomExit.ZoomOutExit;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.liaoinstan.springview.utils.DensityUtil;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseActivity;
import com.yuyh.library.utils.ScreenUtil;
import com.yuyh.library.view.progress.SVProgressHUD;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity implements AMapLocationListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private static boolean isOne = true;
    static long startTime = 0L;
    static long consumingTime = 0L;
    @BindView(R.id.message_layout)
    RelativeLayout messageLayout;
    @BindView(R.id.friend_layout)
    RelativeLayout friendLayout;
    @BindView(R.id.find_layout)
    RelativeLayout find_layout;
    @BindView(R.id.set_layout)
    RelativeLayout set_layout;
    @BindView(R.id.message_num)
    TextView message_num;
    @BindView(R.id.find_num)
    TextView find_num;
    @BindView(R.id.friend_num)
    TextView friend_num;
    @BindView(R.id.id_viewpager)
    MylimitViewPager idViewpager;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.friend)
    TextView friend;
    @BindView(R.id.group)
    TextView group;
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rich_scan)
    ImageView rich_scan;
    @BindView(R.id.img_shangcheng)
    ImageView imgshangcheng;
    @BindView(R.id.find_news)
    TextView findnews;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.net_state)
    RelativeLayout netState;
    @BindView(R.id.close_img)
    ImageView close_img;
    @BindView(R.id.bar_rel)
    RelativeLayout bar_rel;
    @BindView(R.id.mes_jiazai)
    ImageView mesJiazai;
    @BindView(R.id.plus_search)
    TintImageView plusSearch;
    @BindView(R.id.plus_add)
    TintImageView plusAdd;
    private OkHttpClient mOkHttpClient;

    private AlertDialog updateDialog;
    private App mApp;
    /**
     * Assigned here and again in init(); both assignments use PGService.getInstance().
     */
    private PGService mPgService = PGService.getInstance();
    private UserEntivity userEntivity;
    /**
     * The order of insertion in initFragment() fixes the page indexes: 0 messages, 1 contacts, 2
     * discovery (findFragment), 3 settings. onClick and onPageSelected both rely on these indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FindFragment findFragment;
    private boolean havegroup;
    private FragmentAdapter mAdapter;
    private Menu menu;
    private PopupMenu popupMenu;
    private PopupWindow popupWindow;
    private NetworkConnectChangedReceiver networkConnectChangedReceiver;
    //相机权限请求码
    private static final int SDK_PERMISSION_REQUEST = 127;
    /**
     * A java.util.Timer runs every scheduled task on its single background thread, so the location
     * task and the group-member task share one thread. Cancelling it in onDestroy stops both, and
     * a cancelled Timer cannot take new tasks.
     */
    Timer timer = new Timer();   //定时获取定位和群成员
    /**
     * Round-robin cursor into the current user's local group list. It is advanced from a new
     * thread on each member-refresh tick; see getGroupMembers() for the cycle.
     */
    private int currentGroupIndex = 0;//当前轮询到的群在列表中的下标
    /**
     * Request code for the QR scanner. onActivityResult handles a scan only when it returns under
     * this code with result code 256.
     */
    private int richScanCode = 1;
    public static String tag = "MainActivity_info";
    private SharedPreferences preferences;
    private Dialog redDialog;
    /**
     * Handler message code that starts a location request. Its value differs from 3, 4 and 5,
     * which myhandler also handles.
     */
    private static final int START_LOCATION = 999;
    private Animation loadingAnimation;
    private int newsnum;
    /**
     * Read from the launch intent's "int" extra in init(). The value 1 selects page 0, and -1
     * means the extra was absent.
     */
    private int tagint = -1;
    /**
     * Index of the selected pager page, kept up to date by TabOnPageChangeListener. The plus
     * button in onClick acts differently on pages 0 and 1.
     */
    private int currentSelect = 0;
    /**
     * Runs on the Timer thread, so it only posts START_LOCATION. The handler then calls
     * startLocation() on the main thread, where the location client was built.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = START_LOCATION;
            myhandler.sendMessage(message);
        }
    };

    /**
     * Main-thread dispatcher. Code 3 shows the update dialog for a newer version, 4 reports
     * download progress or installs the finished package, 5 resets App.starttime, and
     * START_LOCATION starts a location request.
     */
    @SuppressLint("HandlerLeak")
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    VersionEntivity versionEntivity = (VersionEntivity) msg.obj;
                    if (versionEntivity != null) {
                        showUpdateDialog(versionEntivity);
                    }
                    break;
                case 4:
                    // obj carries the progress text and arg1 the bar value. Any value other than
                    // "1" is parsed as a float percentage, so obj "42.5" shows "进度 42.5%". The
                    // value "1" marks the download as finished.
                    if (!msg.obj.equals("1")) {
                        SVProgressHUD.getProgressBar(MainActivity.this).setProgress(msg.arg1);
                        SVProgressHUD.setText(MainActivity.this, "进度 " + Float.parseFloat(msg.obj.toString()) + "%");

                    } else {
                        //下载完成 后执行的操作
                        SVProgressHUD.dismiss(MainActivity.this);
                        SVProgressHUD.getProgressBar(MainActivity.this).setProgress(0);
                        // The finished package is expected under Constant.APK_URL with this fixed
                        // file name. A VIEW intent with the package-archive MIME type hands it to
                        // the system installer.
                        File file = new File(Constant.APK_URL, "Yxunite.apk");
                        if (file != null) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            startActivity(intent);
                        }
                    }
                    break;
                case 5:
                    // init() sends this code with a 3000 ms delay, so App.starttime is set to zero
                    // three seconds after the main screen opens.
                    App.starttime = 0;
                    break;
                case START_LOCATION:
                    mlocationClient.startLocation();
                    break;


            }

        }
    };

    public AMapLocationClientOption mLocationOption = null;
    //声明mlocationClient对象
    public AMapLocationClient mlocationClient = null;
    private boolean photopermiss = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Startup sequence. It first opens a pending push target, then registers for events, starts
     * the version check, builds the pager and schedules both timer jobs. It also builds the plus
     * menu and the location client, then restores the discovery red dots and the first-red-packet
     * dialog. initFragment() must run before setCurrentItem, and getlocation() must run before the
     * location task first fires one second after scheduling.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        MyFragmentUtils.init(this);
        EventBus.getDefault().register(this);
        checkNotification();
        // A non-zero push id means the app was opened from a notification. Type 1 opens the
        // one-to-one chat with that id as destid, and type 2 opens the group chat with it as
        // groupid. Other types open nothing, and the id is not reset in this method.
        if (App.getInstance().pushfromid != 0) {

            Bundle bundle = new Bundle();
            if (App.getInstance().pushfromtype == 1) {
                bundle.putLong("destid", App.getInstance().pushfromid);
                startActivity(ChatlistActivity.class, bundle);
            } else if (App.getInstance().pushfromtype == 2) {
                bundle.putLong("groupid", App.getInstance().pushfromid);
                startActivity(ChatGroupActivity.class, bundle);
            }

        }
        mPgService = PGService.getInstance();
        mApp = App.getInstance();
        mOkHttpClient = new OkHttpClient();
        userEntivity = ToolsUtils.getUser();
        tagint = getIntent().getIntExtra("int", -1);
        myhandler.sendEmptyMessageDelayed(5, 3000);
        Log.i(TAG, "init: 注册别名：" + App.getCurrentUserId());
        // Binds this device to the current user id as its push alias. The 11 is the sequence
        // number that JPush returns in its alias callback.
        JPushInterface.setAlias(this, 11, App.getCurrentUserId());
        // Passing false keeps the check silent when the app is already current; only a newer
        // server version produces a dialog.
        getVersion(false);
        initFragment();
        timingGetGroupMembers();
        initMenu();
        if (tagint == 1)
            idViewpager.setCurrentItem(0);
        getlocation();
        // The first location request fires after 1 s, then every 20 × 60 × 1000 = 1,200,000 ms,
        // which is 20 minutes.
        timer.schedule(task, 1000, 20 * 60 * 1000);
        if (App.getCurrentUserId() != null) {
            // Unread discovery items are split by type. Rows with a type other than 36 are counted
            // as notices, and rows with type 36 are friend posts, which only light a dot.
            List<CircleNums> unreadNotices = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?", App.getCurrentUserId(), "0", "36");
            List<CircleNums> unreadFriendPosts = CircleNums.find(CircleNums.class, "unicid=? and isread=? and type=?", App.getCurrentUserId(), "0", "36");
            //初始化一下动态小红点
            if (unreadNotices == null || unreadNotices.size() == 0) {
                if (unreadFriendPosts.size() > 0) {
                    find_num.setVisibility(View.GONE);
                    findnews.setVisibility(View.VISIBLE);
                } else {
                    find_num.setVisibility(View.GONE);
                    findnews.setVisibility(View.GONE);
                }
            } else {
                find_num.setText("" + unreadNotices.size());
                find_num.setVisibility(View.VISIBLE);
                findnews.setVisibility(View.GONE);

            }
        }
        // Closing the offline banner also resets the pager's scroll offset to 0.
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netState.setVisibility(View.GONE);
                idViewpager.scrollTo(0, ScreenUtil.dp2px(0));
            }
        });
        preferences = getSharedPreferences("mytag", Context.MODE_PRIVATE);
        Log.i(TAG, "onResume: " + App.userEntivity);
        // The first-red-packet dialog appears while the logged-in user still carries a non-empty
        // amount. The claim callback in showFirstRedpacket() empties that amount, which stops the
        // dialog from appearing again.
        if (App.userEntivity != null && !TextUtils.isEmpty(App.userEntivity.getFirstRedpacket())) {
            showFirstRedpacket(App.userEntivity.getFirstRedpacket());
        }
        message.setText("消息");
        friend.setText("通讯录");
        group.setText("发现");
        set.setText("设置");


    }

    /**
     * 检查是否开启通知权限
     */
    private void checkNotification() {
        //判断是否开启推送权限
        if (!NotificationPageHelper.isOpenNotificationPermission(this)){
            // Called from both init() and onResume(), so this one-button reminder is shown again
            // each time the screen returns while notifications stay disabled.
            final MaterialDialog dialog = new MaterialDialog(this);   //默认无标题
            dialog.btnNum(1)
                    .content("为保证新消息通知的正常使用,请前往系统设置通知管理界面开启应用权限！")
                    .btnText("确定")
                    .btnTextColor(Color.parseColor("#7fc064"),Color.parseColor("#333333"))
                    .showAnim(new BounceEnter())
                    .dismissAnim(new ZoomOutExit())
                    .show();
        }
    }

    //打开service
    public void startIntentService() {
        // Starts the IM background service. onNewIntent() calls this each time the activity
        // receives a new intent.
        Intent intent = new Intent(this, IMIntentService.class);
        startService(intent);
    }

    /**
     * Builds the plus-button popup once, 140 dp wide and focusable. Each entry dismisses the popup
     * before navigating: join-group search, add from phone contacts, create group, or scan. The
     * transparent background drawable, set together with outside-touchable, lets a tap outside the
     * popup close it.
     */
    public void initMenu() {
        View popupView = getLayoutInflater().inflate(R.layout.main_pup_layout, null);
        popupWindow = new PopupWindow(popupView, ScreenUtil.dp2px(140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //         设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_add = popupView.findViewById(R.id.tb_addcontact);
        TextView tv_creat = popupView.findViewById(R.id.tb_creatgroup);
        TextView tv_group = popupView.findViewById(R.id.tb_group);
        TextView tv_saoyisao = popupView.findViewById(R.id.tb_saoyisao);
        tv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("tag", "group");
                startActivity(SeachFriendsActivity.class, bundle);
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(PhoneConstantActivity.class);

            }
        });

        tv_creat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(SelecteGroupFriendActivity.class);
            }
        });

        tv_saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // From Android 6.0 the camera permission is checked at runtime through
                // getPermissions(). Older versions grant it at install time, so the scanner opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getPermissions();
                } else {
                    startActivityForResult(CommonScanActivity.class, richScanCode);
                }
            }
        });

    }

    /**
     * EventEntity type "1" leaves the given group for the current user. Type "2" carries a group
     * as JSON, which is parsed and created locally, and parse failures are ignored. Other types do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setcirclenums(EventEntity eventEntity) {
        switch (eventEntity.getType()) {
            case "1":
                String groupId = eventEntity.getGroupId();
                ToolsUtils.backGroup(groupId, App.getCurrentUserId());
                break;
            case "2":
                try {
                    ImGroupEntivity groupEntivity = new Gson().fromJson(eventEntity.getGroupcontent(), ImGroupEntivity.class);
                    ToolsUtils.creatGroup(groupEntivity);
                } catch (Exception e) {

                }

                break;
        }
    }

    //动态小红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setcirclenums(String event) {
        // EventBus delivers each posted String to every String subscriber in this class. This
        // method and netState() therefore both receive "1101", "1001", "1107" and the rest, and
        // each ignores strings it does not handle. The read states clear a badge and pass 0 to the
        // discovery fragment: mode 2 for counted notices and mode 1 for the friend-post dot,
        // matching getcircleNums().
        if (event.equals("动态已读")) {
            find_num.setVisibility(View.GONE);
            findFragment.setCircleNum(0, 2);
        } else if (event.equals("朋友动态已读")) {
            findnews.setVisibility(View.GONE);
            findFragment.setCircleNum(0, 1);
        } else if (event.equals("禁止滑动")) {
            Log.i(TAG, "setcirclenums: 禁止滑动");
            idViewpager.setNoScroll(true);
        } else if (event.equals("允许滑动")) {
            idViewpager.setNoScroll(false);
            Log.i(TAG, "setcirclenums: 允许滑动");

        } else if (event.equals("havenet")) {
            // On "havenet" the offset reset and hidden banner mirror the close button set up in
            // init().
            idViewpager.scrollTo(0, ScreenUtil.dp2px(0));
            netState.setVisibility(View.GONE);
        } else if (event.equals("nonet")) {

            netState.setVisibility(View.VISIBLE);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getcircleNums(CircleNums circleNums) {
        // Any incoming CircleNums triggers a recount from the database; the event's own fields are
        // not used. With zero unread notices the new item is treated as a friend post and only the
        // dot appears. Otherwise the count goes to both the badge and the fragment.
        if (circleNums != null) {

            List<CircleNums> unreadNotices = circleNums.find(CircleNums.class, "unicid=? and isread=? and type!=?",
                    App.getCurrentUserId(), "0", "36");

            if (unreadNotices == null || unreadNotices.size() == 0) {
                findFragment.setCircleNum(1, 1);
                find_num.setVisibility(View.GONE);
                findnews.setVisibility(View.VISIBLE);
            } else {
                find_num.setText("" + unreadNotices.size());
                find_num.setVisibility(View.VISIBLE);
                findnews.setVisibility(View.GONE);
                findFragment.setCircleNum(unreadNotices.size(), 2);


            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netState(String state) {
        // Connection states arrive as strings. "1107" hides and "1106" shows the offline banner.
        // "1108" starts the spinning loader and shows the connecting title, and "1115" stops the
        // loader and restores the messages title. Both loader branches do nothing while mesJiazai
        // is null.
        if (state.equals("1107")) {
            netState.setVisibility(View.GONE);
        } else if (state.equals("1106")) {
            netState.setVisibility(View.VISIBLE);

        } else if (state.equals("1108")) {
            if (mesJiazai != null) {

                // The animation is loaded fresh on each "1108", and the field keeps the latest one
                // so that "1115" can cancel it. Linear interpolation with infinite repeats gives a
                // steady, endless spin.
                loadingAnimation = AnimationUtils.loadAnimation(
                        this, R.anim.update_loading_progressbar_anim);
                // 使用ImageView显示动画
                LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
                loadingAnimation.setInterpolator(interpolator);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                mesJiazai.setBackgroundResource(R.mipmap.loading);
                mesJiazai.startAnimation(loadingAnimation);
                mesJiazai.setVisibility(View.VISIBLE);
                loadingAnimation.startNow();
                title.setText(getResources().getString(R.string.now_lianjie));
            }
        } else if (state.equals("1115")) {
            if (mesJiazai != null) {
                if (loadingAnimation != null) {
                    loadingAnimation.cancel();

                }
                title.setText(R.string.message);
                mesJiazai.setBackground(null);
                mesJiazai.setVisibility(View.GONE);
            }
        }
    }

    private void timingGetGroupMembers() {
        // The first refresh runs after 30 minutes, then every 30 × 60 × 1000 = 1,800,000 ms. Each
        // tick refreshes the members of one group only.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getGroupMembers();
            }
        }, 30 * 60 * 1000, 30 * 60 * 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startIntentService();
    }

    // 利用反射让右滑的速度变慢
    private void setViewPagerScrollSpeed() {
        // Replaces ViewPager's private mScroller with a FixedSpeedScroller through reflection, so
        // page changes animate at that scroller's pace. If the field is missing or cannot be
        // written, the exception is swallowed and the default scroller stays. initFragment() calls
        // this before setAdapter.
        Field mScroller = null;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(idViewpager.getContext());
            mScroller.set(idViewpager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNum(Integer code) {
        Log.i(TAG, "showNum: " + code.intValue());
        if (code.intValue() == 321132) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showActivityMsgNum();
                }
            }).start();

        } else if (code.intValue() == 1006) {

        }

    }


    /**
     * synchronized makes recounts started from separate threads run one at a time. newsnum is
     * therefore reset and summed by one thread before the next thread starts.
     */
    public synchronized void showActivityMsgNum() {
        newsnum = 0;
        setNums();
    }

    private void setNums() {

        // Sums the unread counts of conversation rows whose fromid is the current user, skipping
        // type 15. For example, rows with counts 2 (type 1), 5 (type 15) and 100 (type 3) give
        // 102, which shows as "99+"; a total of 0 hides the badge. The view update goes through
        // runOnUiThread because this method runs on a worker thread.
        List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid=?", "" +
                App.getCurrentUserId());
        Log.i(TAG, "setNums: " + messageEntivities.toString());
        if (messageEntivities != null && messageEntivities.size() > 0) {
            int size = messageEntivities.size();
            for (int i = 0; i < size; i++) {
                MessageEntivity messageEntity = messageEntivities.get(i);
                if (messageEntity.getType() != 15) {
                    newsnum += Integer.parseInt("" + messageEntity.getMessageNum());
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newsnum == 0) {
                    message_num.setVisibility(View.GONE);
                } else {
                    message_num.setVisibility(View.VISIBLE);
                    message_num.setText(newsnum > 99 ? "99+" : "" + newsnum);

                }
            }
        });


    }

    public void showActivityMsgNum(int num) {
        // Sets the message badge from a count supplied by the caller. It touches views, so it must
        // run on the main thread. Counts above 99 show "99+", and 0 hides the badge.
        if (num == 0) {
            message_num.setVisibility(View.GONE);
        } else {
            message_num.setVisibility(View.VISIBLE);
            message_num.setText(num > 99 ? "99+" : "" + num);

        }
    }


    public void showActivityFrdNum() {
        // Contacts badge: sums the message counts of rows with type 11 or 13, without filtering by
        // user id, and runs the query on the calling thread. For example, two rows with counts 1
        // and 4 show "5".
        int num = 0;
        List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "type=? or type=?",
                "11", "13");
        if (messageEntivities != null && messageEntivities.size() > 0) {
            for (int i = 0; i < messageEntivities.size(); i++) {
                num += Integer.parseInt("" + messageEntivities.get(i).getMessageNum());
            }
        }
        if (num == 0) {
            friend_num.setVisibility(View.GONE);
        } else {
            friend_num.setVisibility(View.VISIBLE);
            friend_num.setText(num > 99 ? "99+" : "" + num);

        }
    }


    public void getGroupMembers() {
        // Runs off the main thread. Each tick loads the current user's groups, fetches the members
        // of the group at currentGroupIndex, then advances the index. When the index reaches the
        // list size it resets to 0 without fetching. With 3 groups the ticks fetch groups 0, 1 and
        // 2, then nothing, then start again at 0, so n groups take n + 1 ticks. An empty list just
        // keeps the index at 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImGroupEntivity> groupsInfo = ImGroupEntivity.find(ImGroupEntivity.class, "currentid = ?", App.getCurrentUserId());
                if (currentGroupIndex < groupsInfo.size()){
                    getGroupMember(groupsInfo.get(currentGroupIndex).getId(), App.getCurrentUserId());
                    currentGroupIndex++;
                } else {
                    currentGroupIndex = 0;
                }
            }
        }).start();
    }

    /**
     * 检查版本
     *
     * @param isHand 是否是手动主动
     */
    public void getVersion(final boolean isHand) {
        // Asks the server for the latest version and compares its appVersion, parsed as an
        // integer, with the installed version code. For example, installed 12 and server "13"
        // posts message 3, so the update dialog opens on the main thread. An equal or older server
        // version shows a toast only when isHand is true, and failures are only logged.
        mPgService.getVersion("1")
                .subscribe(new AbsAPICallback<VersionEntivity>() {
                    @Override
                    public void onNext(VersionEntivity versionEntivity) {
                        int current = ToolsUtils.getVersionCode(MainActivity.this);
                        if (current < Integer.valueOf(versionEntivity.getAppVersion())) {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = versionEntivity;
                            myhandler.sendMessage(message);
                        } else {
                            if (isHand)
                                showToast("已是最新版本");
                        }

                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i("info", "版本获取失败" + ex.getCode() + ex.getDisplayMessage());
                    }
                });
    }


    private void initFragment() {
        // Insertion order defines pages 0 to 3. An offscreen limit of 4 keeps all four fragments
        // alive. Because the initial page 0 does not fire onPageSelected, switchToCurrent()
        // highlights the messages tab here.
        fragments.add(new MessageFragment());
        fragments.add(new FriendFragment());
        findFragment = new FindFragment();
        fragments.add(findFragment);
        fragments.add(new SetFragment());
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        setViewPagerScrollSpeed();
        idViewpager.setAdapter(mAdapter);
        idViewpager.setOffscreenPageLimit(4);
        idViewpager.addOnPageChangeListener(new TabOnPageChangeListener());
        switchToCurrent(R.id.message);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFriend(final ImMessage imMessage) {
        Log.i(TAG, "addFriend: ==" + imMessage.toString());
        if (imMessage.getFromType() == 3 && imMessage.getMessageType() == 12) {
            getUserById("" + imMessage.getDestid(), 10);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Deletes the first pending type-11 row from the current user to destid. The
                    // query and delete run on a new thread, so the database work stays off the
                    // main thread.
                    List<MessageEntivity> messageEntivities = MessageEntivity.find(MessageEntivity.class, "fromid = ? and destid = ? and type = ? ", "" + userEntivity.getId(), "" + imMessage.getDestid(), "" + 11);
                    if (messageEntivities.size() > 0) {
                        messageEntivities.get(0).delete();
                    }
                }
            }).start();
        }

        if (imMessage.getFromType() == 3 && imMessage.getMessageType() == 23) {
            getUserById("" + imMessage.getDestid(), 11);
        }

        if (imMessage.getMessageType() == 10) {

            havegroup = false;
            Log.i(TAG, "addFriend: ===" + imMessage.toString());
            getGroupById("" + imMessage.getFromid());
        }

        if (imMessage.getFromType() == 3 && imMessage.getMessageType() == 14) {

            showToast("群主通过了你的入群请求");

            havegroup = false;
            Log.i(TAG, "addFriend: ===" + imMessage.toString());
            getGroupById("" + imMessage.getFromid());
        }


        if (imMessage.getFromType() == 3 && imMessage.getMessageType() == 25) {
            getGroupByid("" + imMessage.getFromid(), userEntivity.getId());
        }

    }


    /**
     * Resets all four tabs to gray text and normal icons, then highlights the tab matching id with
     * blue6 and its selected icon, and sets the title. The ids mix text views (message, friend)
     * and layouts (find_layout, set_layout). img_shangcheng only changes the title, and any other
     * id leaves every tab gray.
     */
    public void switchToCurrent(int id) {
        message.setTextColor(getResources().getColor(R.color.light_gray_26));
        friend.setTextColor(getResources().getColor(R.color.light_gray_26));
        group.setTextColor(getResources().getColor(R.color.light_gray_26));
        set.setTextColor(getResources().getColor(R.color.light_gray_26));
        message.setCompoundDrawables(null, getSwitchDrawable(R.mipmap.message), null, null);
        friend.setCompoundDrawables(null, getSwitchDrawable(R.mipmap.friend), null, null);
        group.setCompoundDrawables(null, getSwitchDrawable(R.mipmap.circle_nomal), null, null);
        set.setCompoundDrawables(null, getSwitchDrawable(R.mipmap.setting), null, null);
        switch (id) {
            case R.id.message:
                title.setText("消息");
                message.setTextColor(getResources().getColor(R.color.blue6));
                message.setCompoundDrawables(null, getSwitchDrawable(R.mipmap.message_rest), null, null);
                break;
            case R.id.friend:
                title.setText("通讯录");
                friend.setTextColor(getResources().getColor(R.color.blue6));
                friend.setCompoundDrawables(null, getSwitchDrawable(R.mipmap.friend_rest), null, null);
                break;
            case R.id.find_layout:
                title.setText("发现");
                group.setTextColor(getResources().getColor(R.color.blue6));
                group.setCompoundDrawables(null, getSwitchDrawable(R.mipmap.circle_chose), null, null);
                break;
            case R.id.img_shangcheng:
                title.setText("我们的商城");
                break;
            case R.id.set_layout:
                title.setText("我的");
                set.setTextColor(getResources().getColor(R.color.blue6));
                set.setCompoundDrawables(null, getSwitchDrawable(R.mipmap.setting_set), null, null);
                break;
        }
    }

    /**
     * Refreshes an existing local group for a type-25 message. Only the name comes from the
     * server; currentid is set to fromid, and a missing receiveTip defaults to 1 while an existing
     * one is kept. If the group is not stored locally nothing is saved, but "1101" is still
     * posted.
     */
    public void getGroupByid(final String groupid, final long fromid) {
        mPgService.getGroupById(groupid, "" + fromid)
                .subscribe(new AbsAPICallback<ImGroupEntivity>() {
                    @Override
                    public void onNext(ImGroupEntivity groupEntivity) {
                        ImGroupEntivity localGroup = ImGroupEntivity.findById(ImGroupEntivity.class, Long.parseLong(groupid));
                        if (localGroup != null) {
                            Log.i(TAG, "onNext: ==" + localGroup.toString());
                            localGroup.setCurrentid(fromid);
                            Integer receiveTip = localGroup.getReceiveTip();
                            if (receiveTip != null) {
                                localGroup.setReceiveTip(receiveTip);
                            } else {
                                localGroup.setReceiveTip(1);
                            }
                            localGroup.setName(groupEntivity.getName());
                            localGroup.save();
                        }

                        EventBus.getDefault().post("1101");
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(getResources().getString(R.string.please_import_right_phone_and_psd));
                    }
                });
    }


    /**
     * The four tab layouts select pages 0 to 3. On page 0 the plus button opens the dropdown menu,
     * shifted 100 dp left and 12 dp down from the button. On page 1 it opens the phone contacts
     * screen, and on the other pages, where onPageSelected hides it, it does nothing.
     */
    @Override
    @OnClick({R.id.message_layout, R.id.friend_layout, R.id.find_layout, R.id.shangc_layout,
            R.id.set_layout, R.id.plus_search, R.id.plus_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_layout:
                idViewpager.setCurrentItem(0);
                break;
            case R.id.friend_layout:
                idViewpager.setCurrentItem(1);
                break;
            case R.id.find_layout:
                idViewpager.setCurrentItem(2);
                break;
            case R.id.shangc_layout:
                startActivity(ShangChenActivity.class);
                break;
            case R.id.set_layout:
                idViewpager.setCurrentItem(3);
                break;
            case R.id.plus_search:
                startActivity(SelecteLocalFriendActivity.class);
                break;
            case R.id.plus_add:
                popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                if (currentSelect == 0){
                    popupWindow.showAsDropDown(plusAdd, -ScreenUtil.dp2px(100), ScreenUtil.dp2px(12));
                }else if (currentSelect ==1){
                    startActivity(PhoneConstantActivity.class);
                }
                break;
        }
    }

    /**
     * Keeps the top bar in step with the page: title text, which of the search and plus buttons
     * show, the bar and status-bar colors, and the bottom-tab highlight. It also records the page
     * in currentSelect.
     */
    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            currentSelect = position;
            switch (position) {
                case 0:
                    title.setText("消息");
                    title.setTextColor(getResources().getColor(R.color.black));
                    plusSearch.setVisibility(View.GONE);
                    plusAdd.setImageResource(R.mipmap.plus_add);
                    plusAdd.setVisibility(View.VISIBLE);
                    bar_rel.setBackgroundColor(getResources().getColor(R.color.white));

                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.light_gray_10));

                    switchToCurrent(R.id.message);
                    break;
                case 1:
                    title.setText("通讯录");
                    title.setTextColor(getResources().getColor(R.color.black));
                    plusSearch.setVisibility(View.VISIBLE);
                    plusAdd.setVisibility(View.VISIBLE);
                    plusAdd.setImageResource(R.mipmap.add_friend);
                    bar_rel.setBackgroundColor(getResources().getColor(R.color.white));
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.light_gray_10));
                    switchToCurrent(R.id.friend);

                    break;
                case 2:
                    title.setText("发现");
                    title.setTextColor(getResources().getColor(R.color.black));
                    plusSearch.setVisibility(View.GONE);
                    plusAdd.setVisibility(View.GONE);
                    bar_rel.setBackgroundColor(getResources().getColor(R.color.white));
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.light_gray_10));
                    switchToCurrent(R.id.find_layout);
                    break;
                case 3:
                    // Only the settings page uses a blue bar with a white title; the other three
                    // use a white bar, a black title and a light gray status bar.
                    title.setText("我的");
                    title.setTextColor(getResources().getColor(R.color.white));
                    plusSearch.setVisibility(View.GONE);
                    plusAdd.setVisibility(View.GONE);
                    bar_rel.setBackgroundColor(getResources().getColor(R.color.blue8));
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.blue8));
                    switchToCurrent(R.id.set_layout);
                    break;
            }
        }
    }

    /**
     * setCompoundDrawables() draws nothing for a drawable without bounds, so the bounds are set to
     * the drawable's minimum size before it is returned.
     */
    private Drawable getSwitchDrawable(int mipmapId) {
        Drawable drawable = getResources().getDrawable(mipmapId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


    @Override
    public void onResume() {
        // Each return to the foreground clears the shown push notifications, repeats the
        // notification-permission check and makes sure the IM socket is up.
        JPushInterface.clearAllNotifications(this);
        checkNotification();
        setSocket();
        super.onResume();
    }

    private void setSocket() {
        // The socket is rebuilt only when it is null, or when it is disconnected while the saved
        // login state is true. A connected socket or a logged-out state is left alone. The stored
        // connection string is split on "___" and its first two parts are passed to initSocket. A
        // string without the separator throws an index error, which the catch swallows.
        boolean islogining = ToolsUtils.saveLoginstate(this, false, 2);
        try {
            if (App.socket != null && (App.socket.connected() || !islogining)) {
                Log.i(tag + "setSocket", "===socket==" + App.socket);
            } else {
                Log.i(tag + "重新设置setSocket", "socket==" + App.socket);
                String socketstr = ToolsUtils.savesocketstr(MainActivity.this, "", "", 2);
                String[] split = socketstr.split("___");
                if (split != null)
                    App.getInstance().initSocket(split[0], split[1]);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        MyFragmentUtils.onDestory();
        EventBus.getDefault().unregister(this);
        timer.cancel();
        fragments.clear();
        mlocationClient.onDestroy();
        mLocationOption = null;
        Log.i(tag, "===mainactivity++onDestroy===");

        //重启推送服务
        Intent pushintent = new Intent(getApplicationContext(),PushService.class);
        getApplicationContext().startService(pushintent);
        if (ServiceUtils.isServiceRunning(VoiceService.class.getName())) {
            ServiceUtils.stopService(VoiceService.class);
        }

        if (ServiceUtils.isServiceRunning(VideoService.class.getName())) {
            ServiceUtils.stopService(VideoService.class);
        }
        super.onDestroy();
    }

    private void requestFriend(String info) {
        // info holds a type letter, one skipped character and an id. "a" makes a friend request
        // (type "1"), and any other letter makes a group request (type "2"). For example, "a-42"
        // gives type "1" and destid "42". A string shorter than two characters makes substring
        // throw.
        String type;
        if (info.substring(0, 1).equals("a")) {
            type = "1";
        } else {
            type = "2";
        }
        final String destid = info.substring(2);
        final String requestType = type;
        //请求添加朋友
        mPgService.requestFriend(type, destid, App.getCurrentUserId())
                .subscribe(new AbsAPICallback<AddFriendEntity>() {
                    @Override
                    public void onNext(AddFriendEntity addFriendEntity) {
                        // requestType is a final copy of type so that the callback can read it. A
                        // successful group request fetches and joins the group, while a friend
                        // request only shows a toast.
                        if ("2".equals(requestType)) {
                            getGroupById(destid);
                        } else {
                            showToast(getResources().getString(R.string.friend_apply_already_commit));
                        }

                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        try {
                            // The error body is parsed as AddFriendResultEntivity. Code "2"
                            // fetches the target user and saves it locally, and other codes stay
                            // silent. A body that cannot be parsed shows the not-submitted toast.
                            AddFriendResultEntivity entivity = new Gson().fromJson(ex.getDisplayMessage(), AddFriendResultEntivity.class);
                            String code = entivity.getCode();
                            if ("2".equals(code)) {
                                getUserById(destid);
                            }
                        } catch (Exception e) {
                            showToast(getResources().getString(R.string.friend_apply_already_commitno));
                        }
                    }
                });
    }

    private void getUserById(final String destid) {
        mPgService.getUserById(App.getCurrentUserId(), destid)
                .subscribe(new AbsAPICallback<ImFriendEntivity>() {
                    @Override
                    public void onNext(ImFriendEntivity mFriendEntivity) {
                        // Saves the fetched user as a friend of the logged-in user, not
                        // blacklisted, then posts "1001" for other subscribers.
                        mFriendEntivity.setCurrentid(ToolsUtils.getUser().getId());
                        mFriendEntivity.setIsBlack("0");
                        mFriendEntivity.save();
                        EventBus.getDefault().post("1001");
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                    }
                });
    }

    private void getGroupById(final String groupId) {
        // Joins a group locally: saves it under the current user with receiveTip 1, creates its
        // group conversation, posts "1101", then fetches its members. Long.valueOf requires the
        // current user id to be numeric.
        Log.i(TAG, "getGroupById: 被邀请加群");
        mPgService.getGroupById(groupId, App.getCurrentUserId())
                .subscribe(new AbsAPICallback<ImGroupEntivity>() {
                    @Override
                    public void onNext(ImGroupEntivity groupEntivity) {
                        groupEntivity.setCurrentid(Long.valueOf(App.getCurrentUserId()));
                        groupEntivity.setReceiveTip(1);
                        groupEntivity.save();
                        //创建群聊消息
                        ToolsUtils.creatgroupmsg(Long.parseLong(groupId), 2);
                        EventBus.getDefault().post("1101");
                        getGroupMember(Long.parseLong(groupId), App.getCurrentUserId());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                    }
                });
    }


    private void getUserById(final String destid, final int type) {
        mPgService.getUserById(App.getCurrentUserId(), destid)
                .subscribe(new AbsAPICallback<ImFriendEntivity>() {
                    @Override
                    public void onNext(ImFriendEntivity friendEntivity) {

                        // Type 10 saves the user as a friend and shows a toast with their nickname
                        // and the agreed text; type 11 saves silently. Both skip users already
                        // stored as friends, so a repeated event adds no duplicate.
                        if (type == 10) {//通过了朋友请求
                            if (!ToolsUtils.isMyFriendForId(friendEntivity.getId())) {
                                UserEntivity userEntivity = ToolsUtils.getUser();
                                friendEntivity.setCurrentid(userEntivity.getId());
                                friendEntivity.setIsBlack("0");
                                friendEntivity.save();
                                EventBus.getDefault().post("1001");
                                showToast(friendEntivity.getNickName() + getString(R.string.agree_your_friend_apply));

                            }
                        } else if (type == 11) {
                            if (!ToolsUtils.isMyFriendForId(friendEntivity.getId())) {
                                UserEntivity userEntivity = ToolsUtils.getUser();
                                friendEntivity.setCurrentid(userEntivity.getId());
                                friendEntivity.setIsBlack("0");
                                friendEntivity.save();
                                EventBus.getDefault().post("1001");
                            }
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == richScanCode && resultCode == 256) {
            String str = data.getStringExtra("destid");
            Log.i("info", "str==" + str);
            // Strings under two characters give an empty type and payload, so only the http or
            // unrecognized branches can follow.
            final String destid = str.length() < 2 ? "" : str.substring(2);
            String typeStr = str.length() < 2 ? "" : str.substring(0, 1);
            if (typeStr.equals("a") && destid.matches("\\d+")) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", Long.parseLong(destid));
                bundle.putInt("type", 0);
                startActivity(FriendDetailActivity.class, bundle);

            } else if (typeStr.equals("b")) {
                String fromid = App.getCurrentUserId();
                showProgress("正在获取群详情");
                mPgService.getGroupById(destid, fromid).subscribe(new AbsAPICallback<ImGroupEntivity>() {
                    @Override
                    public void onNext(ImGroupEntivity groupEntivity) {
                        hideProgress();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("groupSeri", groupEntivity);
                        bundle.putLong("groupid", groupEntivity.getId());
                        startActivity(GroupDetailsActivity.class, bundle);

                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        ToolsUtils.showToast(MainActivity.this, "网络异常");

                    }
                });

            } else if (typeStr.equals("c")) {

                Intent payintent = new Intent(this, PayActivity.class);
                payintent.putExtra("money", destid);
                startActivity(payintent);

            } else if (typeStr.equals("d")) {

                Intent payintent = new Intent(this, PayActivity.class);
                payintent.putExtra("paymoney", destid);
                startActivity(payintent);

            } else if (str.contains("http")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(str);
                intent.setData(content_url);
                startActivity(intent);

            } else {
                showToast("无法识别的二维码");
            }
        } else if (requestCode == 1008 && resultCode == 1008) {

            switchToCurrent(R.id.find_layout);


        }
    }


    //显示版本更新对话框
    private void showUpdateDialog(VersionEntivity versionEntivity) {
        // isUpdate "1" marks a forced update: the cancel button is hidden and the dialog cannot be
        // cancelled, so only the download button remains. The download button opens the update
        // page in a browser, passing the package name as the application id so the browser can
        // reuse its window for this app.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_version_updata, null);
        TextView updateCancel = view.findViewById(R.id.update_cancel);
        final TextView updateCommit = view.findViewById(R.id.update_commit);
        TextView versionTextView = view.findViewById(R.id.version);
        versionTextView.setText(versionEntivity.getContent());
        updateCancel.setVisibility(versionEntivity.getIsUpdate().equals("1") ? View.GONE : View.VISIBLE);
        updateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
        updateCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://update.example:81/download");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                startActivity(intent);
            }
        });
        updateDialog = new AlertDialog.Builder(this).setView(view).create();
        updateDialog.setCancelable(versionEntivity.getIsUpdate().equals("1") ? false : true);
        updateDialog.show();
        updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //对话框宽度设为屏幕宽度的85%
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        // The width is 85% of the display width; for example, 1080 px gives 918 px. It is applied
        // after show(), once the dialog window exists.
        Display d = getWindowManager().getDefaultDisplay();
        params.width = (int) (d.getWidth() * 0.85);
        updateDialog.getWindow().setAttributes(params);
    }

    private void getGroupMember(long groupId, String fromid) {
        // Member lists are saved on a pooled worker thread, which keeps the database writes off
        // the main thread, and then Integer 1003 is posted. showNum() receives 1003 but acts only
        // on other codes.
        mPgService.getGroupMember("" + groupId, fromid)
                .subscribe(new AbsAPICallback<SearchUserEntity>() {
                    @Override
                    public void onNext(final SearchUserEntity searchResult) {
                        ThreadPoolManager.getCacheInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<ImFriendEntivity> mFriendEntivities = searchResult.getInfo();
                                ToolsUtils.saveGroupUsers(mFriendEntivities, groupId);
                                EventBus.getDefault().post(1003);
                            }
                        });


                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i("-----", "--001ex.getDisplayMessage()--" + ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://如果是返回键,直接返回到桌面
                moveTaskToBack(false);
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }


    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                Log.i("info", "定位成功==" + amapLocation.getLatitude() + "  " + amapLocation.getLongitude());
                mlocationClient.stopLocation();
                final HashMap<String, String> map = new HashMap<>();
                map.put("lat", "" + amapLocation.getLatitude());
                map.put("lnt", "" + amapLocation.getLongitude());
                ToolsUtils.saveSf(MainActivity.this, map);
                mPgService.uplocation("" + amapLocation.getLatitude(), "" + amapLocation.getLongitude(), App.getCurrentUserId())
                        .subscribe(new AbsAPICallback<ValidateEntivity>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                map.clear();
                            }

                            @Override
                            public void onNext(ValidateEntivity validateEntivity) {
                                if (validateEntivity != null) {
                                    Log.i("info", "位置提交成功==" + validateEntivity.getInfo());
                                }
                                map.clear();
                            }
                        });


            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                mlocationClient.stopLocation();
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Builds the location client with this activity as listener, high-accuracy mode and a 2000 ms
     * interval, but does not start it; the START_LOCATION case in myhandler does. It must run
     * before the timer's first tick, which init() ensures by calling it before timer.schedule().
     */
    public void getlocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            //已有相机权限则直接打开扫一扫，否则申请权限
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                startActivityForResult(CommonScanActivity.class, richScanCode);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * 权限判断和申请
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {

        // Returns true when the permission is already granted; otherwise adds it to the caller's
        // list and returns false.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            permissionsList.add(permission);
            return false;

        } else {
            return true;
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
                // CAMERA starts as granted and is then overwritten by each returned result. A
                // denial shows an explanation dialog whose button does nothing, and a grant opens
                // the scanner under richScanCode.
                Map<String, Integer> perms = new HashMap<String, Integer>();

                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // Check for CAMERA
                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ToolsUtils.showDialog(this, "请在权限管理中允许本应用获取相机拍照权限", "", "知道了", null, new ToolsUtils.DialogpositiveCLicklistener() {
                        @Override
                        public void onclick() {

                        }
                    });
                } else {
                    startActivityForResult(CommonScanActivity.class, richScanCode);

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void showNewDilog() {
        // Introduction dialog, 300 dp wide, showing a fixed feature summary with automatic line
        // splitting; the close text dismisses it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.UIAlertViewStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.newin_dialog, null);
        TextView tvClose = view.findViewById(R.id.tv_close);
        AutoSplitTextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText("     APP名称：霸屏微聊－社交聊天、购物、服务、娱乐全不误\n" +
                "     霸屏微聊是一款全方位的社交聊天、生活购物、社交服务、娱乐为一体的手机应用。\n" +
                "● 组群聊天：可组建高达10000人的群聊，是移动电商、商会、协会等团体的新体验，一人广播，万人同时接听。\n" +
                "● 可以发送文本、图片、视频、语音消息社交聊天。\n" +
                "● 群关键词搜索及添加入群。\n" +
                "● 安全发送照片，启用照片阅后即焚功能。\n" +
                "● 通过手机通讯录可邀请加入霸屏微聊、同城人、摇一摇交新朋友。\n" +
                "● 小视频和美景与好友分享精彩，记录生活点点滴滴。\n" +
                "● 万商云集霸屏微聊，商家入驻，真实的社交电商，一个购物省钱、分享赚钱的新体验。\n" +
                "● 轻松链接全球好友，一键与分享地理位置。");
        tvContent.setAutoSplitEnabled(true);
        dialog.setView(view);
        final AlertDialog dialog1 = dialog.create();
        dialog1.show();
        dialog1.getWindow().setLayout(DensityUtil.dip2px(this, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    private void showFirstRedpacket(final String amount) {
        //显示首个红包，点击后领取并跳转到钱包
        redDialog = MyAlertDialogManages.initShowRedPacket(this, "", "霸屏微聊", amount, "3", new MyAlertDialogManages.OnAlertOkImage() {
            // Tapping the red-packet image sends the claim request and dismisses the dialog at
            // once, without waiting for the reply. On success the amount on App.userEntivity is
            // emptied, which keeps init() from showing the dialog again, and the wallet screen
            // opens. On error the exception message is shown as a toast.
            @Override
            public void onOkImageClick(ImageView imageView) {
                mPgService.getfirstredpacket(amount, App.getCurrentUserId()).subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getMessage());
                    }

                    @Override
                    public void onNext(String resultEntity) {
                        Log.i(TAG, "onNext: " + resultEntity.toString());
                        showToast("红包已存入您的钱包");
                        App.userEntivity.setFirstRedpacket("");
                        startActivity(MyWalletActivity.class);
                    }
                });
                redDialog.dismiss();
            }
        });
        redDialog.show();
    }


}
