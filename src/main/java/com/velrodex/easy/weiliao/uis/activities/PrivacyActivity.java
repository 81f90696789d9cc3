/*
 * Settings screen that loads three privacy switches from the stored user, sends each change to the
 * server, and links to the password, blacklist, feedback and about screens, to app sharing and to
 * logout. initViews asks for storage permission and then fills the switches through updateUI. The
 * fields needAuth, newNotification and searchMobile are shared state. Each toggle overwrites one
 * of them, and updatePrivateSetting sends all three with userId and then copies them into the
 * saved user on a background thread. Sharing runs from showShareDialog to showShare, which for
 * targets other than WeChat needs the logo file that uploadIcon writes.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.orhanobut.logger.Logger;
import com.rey.material.app.BottomSheetDialog;
import com.suke.widget.SwitchButton;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.data.PrefsUtils;
import com.yuyh.library.utils.toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 隐私设置
 */
public class PrivacyActivity extends BaseSwipeBackActivity implements SwitchButton.OnCheckedChangeListener {
    public static final int TYPE_WEI_XIN = 100; //分享到微信
    public static final int TYPE_WEI_XIN_QUAN = 101;  //分享到微信朋友圈
    public static final int TYPE_QQ = 102;   //分享到QQ
    public static final int type_qzone = 103;
    private static final String TAG = PrivacyActivity.class.getSimpleName();
    /**
     * Used by showShare as both the title link and the share URL.
     */
    String mShareUrl = "http://share.example:81/download";
    @BindView(R.id.is_verify)
    SwitchButton isVerify;
    @BindView(R.id.is_notification)
    SwitchButton isNotification;
    @BindView(R.id.is_find_by_phone)
    SwitchButton isFindByPhone;
    @BindView(R.id.pre_v_back)
    ImageView backImg;
    @BindView(R.id.alter_psd)
    LinearLayout alterPSD;
    @BindView(R.id.alter_pay_psd)
    LinearLayout alterPayPSD;
    @BindView(R.id.black_list)
    LinearLayout blackList;
    @BindView(R.id.exit)
    Button exit;
    /**
     * Set in initViews before updateUI attaches any listener, so it is ready when the first toggle
     * reaches updatePrivateSetting.
     */
    PGService mPgService;
    /**
     * Decimal text of the stored user's id, filled by updateUI; stays null when no user is stored.
     */
    String userId;
    String searchMobile;
    /**
     * needAuth, newNotification and searchMobile start as the stored user's values, and
     * onCheckedChanged later overwrites one of them with "1" or "0". Each update always sends all
     * three together.
     */
    String needAuth;
    String newNotification;
    /**
     * Holds the "1"/"0" result of the latest toggle; onCheckedChanged copies it into whichever
     * setting field belongs to the switch that changed.
     */
    String value;
    //设置
    private  static final int UPDATE_PRIVATE_SET = 1000;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write access are requested together, although only write access is checked before
     * asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    public int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.system_set);
    }


    /**
     * The permission request does not block, so updateUI fills the switches while the system
     * dialog may still be open.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPgService = PGService.getInstance();
       verifyStoragePermissions(PrivacyActivity.this);

        updateUI();
    }

    /**
     * Routes each bound row. Both password rows open NewPasswordActivity, both feedback rows open
     * FanKuiActivity, share needs write permission, and exit asks for confirmation first.
     */
    @OnClick({R.id.alter_psd, R.id.alter_pay_psd, R.id.black_list,R.id.fankui_list,R.id.fankui,R.id.share,R.id.about_us,R.id.exit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_v_back:
                scrollToFinishActivity();
                break;
            case R.id.alter_psd:
                Intent intent = new Intent(PrivacyActivity.this, NewPasswordActivity.class);
                // The two password rows differ only in this resource text passed as the type
                // extra.
                intent.putExtra("type", getResources().getString(R.string.alter_psd));
                startActivity(intent);
                break;
            case R.id.alter_pay_psd:
                Intent intent1 = new Intent(PrivacyActivity.this, NewPasswordActivity.class);
                intent1.putExtra("type", getResources().getString(R.string.set_pay_psd));
                startActivity(intent1);
                break;
            case R.id.black_list:
                startActivity(BlackFriendActivity.class);
                break;
            case R.id.fankui_list:
                startActivity(FanKuiActivity.class);
                break;
            case R.id.fankui:

                Bundle bundle = new Bundle();
                // Tag 11 is the only difference from the fankui_list row, which opens the same
                // screen without a bundle.
                bundle.putInt("tag", 11);

                startActivity(FanKuiActivity.class,bundle);
                break;
            case R.id.share:
                //动态申请权限
                int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without permission this tap only sends the request and shows a toast. The user
                // has to tap share again after granting it.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    showToast("分享失败，请授予权限");
                } else {
                    showShareDialog(PrivacyActivity.this);
                }

                break;
            case R.id.about_us:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.exit:
                showDialog();
                break;
        }
    }


    /**
     * Bottom sheet with four share targets: ll_sinaweibo opens Sina Weibo and ll_get_link opens
     * QZone. Each choice dismisses the sheet after starting the share.
     */
    private void showShareDialog(final Activity mActivity) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_bottom_sheet_share, null);
        LinearLayout weixin = view.findViewById(R.id.ll_weixin);
        LinearLayout weixinQuan = view.findViewById(R.id.ll_weixin_quan);
        LinearLayout sinaWeibo = view.findViewById(R.id.ll_sinaweibo);
        LinearLayout qZone = view.findViewById(R.id.ll_get_link);
        // One listener serves all four rows and dispatches on the view id. Each case passes only
        // the platform's name string to showShare.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform weiboPlat = null;
                switch (v.getId()) {
                    case R.id.ll_weixin:
                        Platform wechatPlat = ShareSDK.getPlatform(Wechat.NAME);
                        showShare(wechatPlat.getName());
                        dialog.dismiss();
                        break;
                    case R.id.ll_weixin_quan:
                        Platform wechatMomentsPlat = ShareSDK.getPlatform(WechatMoments.NAME);
                        showShare(wechatMomentsPlat.getName());
                        dialog.dismiss();
                        break;
                    case R.id.ll_sinaweibo:
                        weiboPlat = ShareSDK.getPlatform(SinaWeibo.NAME);
                        showShare(weiboPlat.getName());
                        dialog.dismiss();
                        break;
                    case R.id.ll_get_link:
                        Platform qzonePlat = ShareSDK.getPlatform(QZone.NAME);
                        showShare(qzonePlat.getName());
                        dialog.dismiss();

                        break;
                    default:

                        break;
                }
            }
        };
        weixin.setOnClickListener(onClickListener);
        weixinQuan.setOnClickListener(onClickListener);
        sinaWeibo.setOnClickListener(onClickListener);
        qZone.setOnClickListener(onClickListener);
        // The content is set after all four listeners are attached and just before the sheet is
        // shown.
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Builds a OnekeyShare request with fixed title, text, link and comment for one named platform
     * and launches it. The platform argument decides only the target and whether the image is
     * given as bitmap data or as a file path.
     */
    private void showShare(String platform) {
        final OnekeyShare oks = new OnekeyShare();
        //指定分享的平台，如果为空，还是会调起九宫格
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，
        oks.setTitle("霸屏微聊");
        oks.setTitleUrl(mShareUrl);

        oks.setText("霸屏微聊是一款全方位的社交聊天、生活购物、游戏娱乐、服务为一体的手机应用,"
                    + "组群聊天：可组建高达10000人的群聊，一人广播，万人同时接听,长时间小视频和美景与好友分享精彩，记录生活点点滴滴!");
        // These Platform objects are fetched only so their names can be compared with the
        // requested platform.
        Platform wechatPlat = ShareSDK.getPlatform(Wechat.NAME);
        Platform wechatMomentsPlat = ShareSDK.getPlatform(WechatMoments.NAME);
        // WeChat and WeChat Moments get the bitmap decoded in memory, and every other platform
        // needs a file path. When no file has been written yet, uploadIcon writes it first. Later
        // shares reuse App.shareImageUrl.
        if (platform.equals(wechatPlat.getName()) || platform.equals(wechatMomentsPlat.getName())) {
            // 微信平台直接使用图片数据
            oks.setImageData(BitmapFactory.decodeResource(this.getResources(), R.mipmap.share_logo));
        } else {
            //其他平台分享本地图片
            if (App.shareImageUrl == null || App.shareImageUrl.length() == 0) {
                //没有缓存的话先缓存
                uploadIcon();
                // uploadIcon assigns App.shareImageUrl before it writes, so this path is set even
                // when the write failed.
                oks.setImagePath(App.shareImageUrl);
            } else {
                oks.setImagePath(App.shareImageUrl);
            }
        }

        // url在微信、微博，QQ空间使用，否则可以不提供
        oks.setUrl(mShareUrl);
        oks.setComment("霸屏微聊");
        // All three callbacks only log through Logger. The share outcome changes no state in this
        // activity.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform s, int i, HashMap<String, Object> hashMap) {
                Logger.d("分享回调onComplete:i" + i + "hasmap:" + hashMap.toString());
            }

            @Override
            public void onError(Platform s, int i, Throwable throwable) {
                Logger.d("分享回调onError:i" + i + "throwable:" + throwable.toString());
            }

            @Override
            public void onCancel(Platform s, int i) {
                Logger.d("分享回调onCancel:i" + i);

            }
        });


        // Launched with the App instance as context rather than with this activity.
        oks.show(App.getInstance());
    }

    /**
     * Decodes the bundled share logo and writes it to a fixed location in external storage, in a
     * folder named after the package. The path is stored in App.shareImageUrl before the write, so
     * later shares reuse it whether or not writing succeeded. For example, the result is <external
     * storage>/<package name>/media/images/logo.jpg.
     */
    public void uploadIcon() {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.share_logo);
        App.shareImageUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/media/images/logo.jpg";

        File f = new File(App.shareImageUrl);
        // 建好上级目录后删掉同名的空目录，留出图片文件的位置
        if (f.mkdirs() || f.isDirectory()) {
            if (f.exists()) {
                f.delete();
            }
        }

        // FileNotFoundException and IOException are printed and swallowed, so the caller cannot
        // tell whether the file now exists.
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static helper that asks only when write access is missing and returns at once without
     * waiting for the answer. Any exception thrown by the check or the request is printed and
     * ignored.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Confirmation before logout. Only the positive button resets the push alias and calls doExit;
     * the negative button just closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出提示");
        builder.setMessage("退出后将不能接收到任何消息");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The JPush alias is replaced with sequence 11 before doExit clears the login
                // state.
                JPushInterface.setAlias(getApplicationContext(), 11, "11");
                doExit();
            }
        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Maps the switch state to "1" or "0", stores it in that switch's field and sends all three
     * settings. For example, turning is_verify off sets needAuth to "0", while newNotification and
     * searchMobile keep their current values in the same request.
     */
    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        if (isChecked) {
            value = "1";
        } else {
            value = "0";
        }

        switch (buttonView.getId()) {
            case R.id.is_verify:
                needAuth = value;
                updatePrivateSetting();
                break;
            case R.id.is_notification:
                newNotification = value;
                // The notification switch also writes a local preference, using "1" for on and "2"
                // for off. The server instead receives "1" or "0" through newNotification.
                if (isChecked) {
                    isNotification.setChecked(true);
                    new PrefsUtils(App.getInstance(), "newnotifiction").put("newnotifiction", "1");
                } else {
                    isNotification.setChecked(false);
                    new PrefsUtils(App.getInstance(), "newnotifiction").put("newnotifiction", "2");
                }
                updatePrivateSetting();
                break;
            case R.id.is_find_by_phone:
                searchMobile = value;
                updatePrivateSetting();
                break;
        }
    }


    /**
     * Returns without doing anything when ToolsUtils reports no network. The switch then stays
     * toggled while the server and the saved user keep their old values. On success, the saved
     * user is updated only after the server answers.
     */
    public void updatePrivateSetting() {

        if (ToolsUtils.currentNetState(this)) {
            Log.i(TAG, "updatePrivateSetting: needauth==" + needAuth);
            mPgService.updatePrivateSetting(needAuth, newNotification, searchMobile, userId)

                    .subscribe(new AbsAPICallback<ValidateEntivity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            Log.i("info", "ex==" + ex.getDisplayMessage() + ex.getCode());
                            // Server errors are shown as a toast. The switch is not reset and the
                            // saved user is not touched.
                            new ToastUtils().showSingleToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(ValidateEntivity s) {

                            // The entity is saved on a separate thread, apart from the callback's
                            // thread. It reads the activity fields when it runs, so a toggle made
                            // between the response and the save is stored with the newer values.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // String concatenation turns a null searchMobile into the text
                                    // "null", and that text is what gets saved then.
                                    searchMobile = searchMobile + "";
                                    UserEntivity userEntivity = ToolsUtils.getUser();
                                    if (userEntivity != null) {
                                        userEntivity.setSearchMobile(searchMobile);
                                        userEntivity.setNeedAuth(needAuth);
                                        userEntivity.setNewNotification(newNotification);
                                        userEntivity.save();

                                    }

                                }
                            }.start();

                        }


                    });
        }


    }

    /**
     * Marks the logout as manual, clears the token and the login state, closes and drops the
     * shared socket when one exists, and removes the stored user id key. It then opens
     * LoginActivity and finishes this screen.
     */
    public void doExit() {
        App.isManualLogout = true;
        App.token = "";
        Intent intent = new Intent(this, LoginActivity.class);
        ToolsUtils.saveLoginstate(this, false, 1);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing back
        // from the login screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if(App.getInstance().getSocket()!=null){
            App.getInstance().getSocket().disconnect();
            App.getInstance().getSocket().close();
            App.socket = null;
        }

        SPUtils.getInstance("wahu").remove("useridkey");
        startActivity(intent);
        finish();

    }


    /**
     * When no user is stored, the fields stay null and the switches never get a listener, so
     * toggling them sends nothing.
     */
    private void updateUI() {

        UserEntivity userEntivity = ToolsUtils.getUser();

        if (userEntivity != null) {
            userId = userEntivity.getId() + "";
            searchMobile = userEntivity.getSearchMobile();
            needAuth = userEntivity.getNeedAuth();
            newNotification = userEntivity.getNewNotification();

            // The states are set before the listeners are attached, so loading them does not call
            // updatePrivateSetting.
            isFindByPhone.setChecked(judgeValue(searchMobile));
            isVerify.setChecked(judgeValue(needAuth));
            isNotification.setChecked(judgeValue(newNotification));

            isNotification.setOnCheckedChangeListener(this);
            isVerify.setOnCheckedChangeListener(this);
            isFindByPhone.setOnCheckedChangeListener(this);

        }
    }

    /**
     * Takes the kyleduo SwitchButton type, not the suke type used by the bound switches. It picks
     * button_color when checked and off_color otherwise.
     */
    private void setbackcolor(com.kyleduo.switchbutton.SwitchButton switchButton) {
        if(switchButton.isChecked()){
            switchButton.setBackColorRes(R.color.button_color);
        }else{
            switchButton.setBackColorRes(R.color.off_color);
        }
    }

    /**
     * Only the exact text "1" counts as on; null, "0", "2" or any other value gives false.
     */
    public boolean judgeValue(String value) {
     if("1".equals(value)){
         return true;
     }else{
         return false;
     }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
