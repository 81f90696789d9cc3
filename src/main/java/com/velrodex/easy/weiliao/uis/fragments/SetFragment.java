/*
 * Shows the signed-in user's profile page. On init and on every resume, initData() reads the
 * stored user and fills in the avatar, nickname, ID and verification badge, while EventBus
 * delivers profile changes that are both displayed and saved back into the stored user. The click
 * handler turns taps on the bound rows into navigation to other activities or into toasts. The
 * share helpers build a ShareSDK OnekeyShare for a chosen platform and attach either a bundled
 * bitmap or an image file that uploadIcon() writes under external storage, which is why storage
 * permission is requested during init.
 */
package com.velrodex.easy.weiliao.uis.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.EventEntity;
import com.velrodex.easy.weiliao.entities.PhpStatusEntivity;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.uis.activities.AboutUsActivity;
import com.velrodex.easy.weiliao.uis.activities.CollectionActivity;
import com.velrodex.easy.weiliao.uis.activities.FanKuiActivity;
import com.velrodex.easy.weiliao.uis.activities.MyWalletActivity;
import com.velrodex.easy.weiliao.uis.activities.MycircleActivty;
import com.velrodex.easy.weiliao.uis.activities.NewPasswordActivity;
import com.velrodex.easy.weiliao.uis.activities.PersonalInformationActivity;
import com.velrodex.easy.weiliao.uis.activities.PrivacyActivity;
import com.velrodex.easy.weiliao.uis.activities.QRcode;
import com.velrodex.easy.weiliao.utils.ToastUtil;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.fragments.BaseFragment;
import com.yuyh.library.utils.GlideUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetFragment extends BaseFragment {

    public static final int TYPE_WEI_XIN = 0x64;
    public static final int TYPE_WEI_XIN_QUAN = 0x65;
    public static final int TYPE_QQ = 0x66;
    public static final int type_qzone = 0x67;
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.my_wallet)
    LinearLayout myWallet;
    @BindView(R.id.colaction_layout)
    LinearLayout colaction;
    @BindView(R.id.about_our)
    LinearLayout aboutOur;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.privacy)
    LinearLayout privacy;
    @BindView(R.id.version)
    LinearLayout version;
    @BindView(R.id.linear_nick)
    LinearLayout linearNick;
    @BindView(R.id.real_name_approve)
    LinearLayout realNameApprove;
    @BindView(R.id.two_dimension_code)
    ImageView twoDimensionCode;
    @BindView(R.id.user_id)
    TextView userIdText;
    @BindView(R.id.tv_isauth)
    TextView tvisauth;

    /**
     * Service singleton assigned in init(), so authcheck() depends on init() having run first.
     */
    private PGService mPGservice;

    /**
     * Avatar URL and raw name saved by initData() so the QR-code screen receives the values from
     * the last refresh.
     */
    String headImgStr;
    String nameStr;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_set;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The isRegistered check stops a repeated init() from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mPGservice = PGService.getInstance();
        initData();
        // Requested up front because uploadIcon() later writes the share image under external
        // storage.
        verifyStoragePermissions(getActivity());
    }

    /**
     * Delivered on the main thread, so the views below can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeinfo(EventEntity event) {
        // Only type "3" events are handled; their groupcontent holds the new profile as JSON, and
        // every other type is ignored.
        if (event.getType().equals("3")) {
            String groupcontent = event.getGroupcontent();
            UserEntivity userEntivity = new Gson().fromJson(groupcontent, UserEntivity.class);
            UserEntivity user = ToolsUtils.getUser();
            // The avatar is reloaded only when the URL changed; TextUtils.equals counts two nulls
            // as equal, so if both URLs are null the reload is skipped.
            if (!TextUtils.equals(user.getHeadUrl(), userEntivity.getHeadUrl())) {
                GlideUtils.loadCircleCacheImage(getActivity().getApplicationContext(), userEntivity.getHeadUrl(), headImage);

            }
            nick.setText(userEntivity.getName());
            // Copies each profile field into the stored user and saves it, so the next initData(),
            // for example on resume, reads the new values instead of overwriting the screen with
            // old ones.
            user.setName(userEntivity.getName());
            user.setCity(userEntivity.getCity());
            user.setSex(userEntivity.getSex());
            user.setSign(userEntivity.getSign());
            user.setProvince(userEntivity.getProvince());
            user.setHeadUrl(userEntivity.getHeadUrl());
            user.save();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up edits made on screens opened from here, such as
        // PersonalInformationActivity.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init(), so the bus stops holding and calling into this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        UserEntivity user = ToolsUtils.getUser();
        headImgStr = user.getHeadUrl();
        nameStr=user.getName();
        if (headImage != null) {
            GlideUtils.loadCircleCacheImage(getActivity().getApplicationContext(), headImgStr, headImage);
        }
        // The displayed name comes from ToolsUtils.getNick(user), while nameStr keeps
        // user.getName() for the QR screen.
        String name = ToolsUtils.getNick(user);
        userIdText.setText("ID号:" + user.getId());
        // The badge is only ever made visible here and never hidden again, so once shown it stays
        // for the life of this view.
        if(ToolsUtils.getUser().getIsAuth()!=0){
                tvisauth.setVisibility(View.VISIBLE);
        }
        nick.setText(name);
    }

    @Override
    @OnClick({R.id.head_image, R.id.two_dimension_code, R.id.about_our, R.id.version, R.id.colaction_layout,
            R.id.ll_share, R.id.nick, R.id.my_wallet, R.id.linear_nick, R.id.real_name_approve, R.id.circle_layout,
            R.id.fankui, R.id.privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            // Head image, nickname and nickname row all lead to the same profile-editing screen.
            case R.id.head_image:
            case R.id.nick:
            case R.id.linear_nick:
                startActivity(PersonalInformationActivity.class);
                break;
            case R.id.fankui:
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 11);
                startActivity(FanKuiActivity.class, bundle);
                break;
            case R.id.version:
                showToast("当前已经是最新版本");
                ToastUtil.showtoast(getContext(), "当前已经是最新版本");
                break;
            case R.id.real_name_approve:
                showToast("实名认证暂未开放");
                break;
            case R.id.two_dimension_code://二维码
                Intent intentQR = new Intent(getContext(), QRcode.class);
                // The img extra is added only when an avatar URL exists, but the name is always
                // put, even when it is null.
                if (headImgStr != null) {
                    intentQR.putExtra("img", headImgStr);
                }
                intentQR.putExtra("name", nameStr);
                startActivity(intentQR);
                break;
            case R.id.my_wallet://我的钱包
                 startActivity(MyWalletActivity.class);
                break;
            case R.id.colaction_layout://收藏
                startActivity(CollectionActivity.class);
                break;
            case R.id.circle_layout://我的圈子
                startActivity(MycircleActivty.class);
                break;
            case R.id.about_our://关于
                startActivity(AboutUsActivity.class);
                break;
            case R.id.privacy://隐私
                startActivity(PrivacyActivity.class);
                break;
        }
    }

    /**
     * Builds a bottom sheet with two share targets. Each tap resolves that platform's name through
     * ShareSDK, passes it to showShare() and dismisses the sheet.
     */
    private void showShareDialog(Activity mActivity) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        // Inflated with a null parent because setContentView on the dialog supplies the container.
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_bottom_sheet_share, null);
        LinearLayout weixin = view.findViewById(R.id.ll_weixin);
        LinearLayout weixinQuan = view.findViewById(R.id.ll_weixin_quan);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_weixin:
                        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                        showShare(plat.getName());
                        dialog.dismiss();
                        break;
                    case R.id.ll_weixin_quan:
                        Platform plat2 = ShareSDK.getPlatform(WechatMoments.NAME);
                        showShare(plat2.getName());
                        dialog.dismiss();
                        break;
                }
            }
        };
        weixin.setOnClickListener(onClickListener);
        weixinQuan.setOnClickListener(onClickListener);
        dialog.setContentView(view);
        dialog.show();
    }

    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        //指定分享的平台，如果为空，还是会调用九宫格的平台列表界面
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("霸屏微聊");
        oks.setTitleUrl(mShareUrl);
        oks.setText("霸屏微聊是一款全方位的社交聊天、生活购物、游戏娱乐、服务为一体的手机应用,组群聊天：可组建高达10000人的群聊，一人广播，万人同时接听,长时间小视频和美景与好友分享精彩，记录生活点点滴滴!");

        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        Platform plat2 = ShareSDK.getPlatform(WechatMoments.NAME);
        // Both Wechat platforms receive the bundled share_logo bitmap directly. Any other platform
        // needs a file path, so the file saved by uploadIcon() is used, or uploadIcon() is called
        // to create it and set App.shareImageUrl when the path is still empty.
        if (platform.equals(plat.getName()) || platform.equals(plat2.getName())) {
            Bitmap bt = BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
            oks.setImageData(bt);

        } else {
            if (App.shareImageUrl != null && App.shareImageUrl.length() != 0) {
                oks.setImagePath(App.shareImageUrl);//确保SDcard下面存在此张图片
            } else {
                uploadIcon();
            }

        }
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(mShareUrl);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("霸屏微聊");

        // 设置一个回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.d("分享回调onComplete:i" + i + "hasmap:" + hashMap.toString());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.d("分享回调onError:i" + i + "throwable:" + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.d("分享回调onCancel:i" + i);
            }
        });
        // Shown with the application instance from App.getInstance() as the context, not the
        // hosting activity.
        oks.show(App.getInstance());
    }

    /**
     * One link serves as both the title link and the shared URL in showShare().
     */
    String mShareUrl = "https://www.pgyer.com/jPu8";

    /**
     * 实名认证
     */
    private void authcheck() {
        // Asks the service for the current user's verification status. Status "0" opens
        // NewPasswordActivity with the real-name string as its type extra, "1" and "2" each show
        // their own toast, and any other value does nothing.
        mPGservice.authcheck(App.getCurrentUserId())
                .subscribe(new AbsAPICallback<PhpStatusEntivity>() {
                    @Override
                    public void onNext(PhpStatusEntivity statusEntity) {

                        Log.i("info", "state==" + statusEntity.getInfo().getStatus());
                        if ("0".equals(statusEntity.getInfo().getStatus())) {
                            Intent intent = new Intent(getContext(), NewPasswordActivity.class);
                            intent.putExtra("type", getResources().getString(R.string.real_name_approve));
                            startActivity(intent);
                        } else if ("1".equals(statusEntity.getInfo().getStatus())) {
                            showToast(getResources().getString(R.string.set_renzheng_y));
                        } else if ("2".equals(statusEntity.getInfo().getStatus())) {
                            showToast(getResources().getString(R.string.set_renzheng_y_n));
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i("info", ex.getCode() + ex.getDisplayMessage());
                    }
                });
    }

    private String urlpath;

    public void uploadIcon() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
        // Built from the external storage root and the package name, so every call yields the same
        // path, for example <root>/<package>/media/images/logo.jpg, and overwrites the same file.
        App.shareImageUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mActivity.getPackageName() + "/media/images/" + "logo.jpg";
        File f = new File(App.shareImageUrl);
        // mkdirs also creates the parent folders; the directory made at the file's own path is removed again
        if ((f.mkdirs() || f.isDirectory()) && f.exists()) {
            f.delete();
        }
        try {
            // 把bitmap写到SD卡
            FileOutputStream out = new FileOutputStream(f);
            // For PNG the quality argument of 90 has no effect, because that format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write are requested together as one prompt.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            // Check if we have write permission
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Only the write permission is checked. When it is missing, both permissions are
            // requested, and the user's answer arrives later and asynchronously to the activity,
            // so this method returns before the user has decided.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } catch (Exception e) {
            // Any exception, such as one caused by a null activity, is printed and swallowed so
            // that init() carries on.
            e.printStackTrace();
        }
    }

}
