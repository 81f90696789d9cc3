/*
 * Login screen: it collects a mobile number and password, checks them locally, and hands the
 * attempt to ToolsUtils.doLogin together with the dialling code chosen through
 * CountrySelectActivity. Saved login numbers are read from local storage on a worker thread into
 * loginstatemobiles, and the results are reported as plain String events on EventBus. getCode
 * receives those events on the main thread and either shows the history button or opens a dropdown
 * that fills, deletes or clears saved numbers. Server failures come back as ResultErrorEvent and
 * are turned into error dialogs. Results from the country and register screens arrive through
 * onActivityResult and update the label or the input fields.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.Commonlyentity;
import com.velrodex.easy.weiliao.entities.ImMessage;
import com.velrodex.easy.weiliao.entities.ResultErrorEvent;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.utils.ContentUtils;
import com.velrodex.easy.weiliao.utils.SystemUtil;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.velrodex.easy.weiliao.view.SpinerPopWindow;
import com.liaoinstan.springview.utils.DensityUtil;
import com.orhanobut.logger.Logger;
import com.yuyh.library.uis.activitys.BaseActivity;
import com.yuyh.library.utils.GlideUtils;
import com.yuyh.library.utils.ScreenUtil;
import com.yuyh.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnLayoutChangeListener, TextWatcher {

    /**
     * Request code passed with the batched runtime-permission request in getPermissions.
     */
    private static final int SDK_PERMISSION_REQUEST = 127;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    /**
     * Country name shown in the country label; it starts from R.string.chain in init and is
     * replaced by the "country" extra returned from CountrySelectActivity.
     */
    private String countryStr;
    /**
     * Request code for CountrySelectActivity, matched in the RESULT_OK branch of onActivityResult.
     */
    public static final int REQUEST_COUNTRY = 1000;
    /**
     * Compared against resultCode, not requestCode, in onActivityResult; 2 cannot collide with
     * RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public static final int REGISTER = 2;
    @BindView(R.id.img_backgroud)
    ImageView imgBackground;
    @BindView(R.id.login_logo)
    ImageView logo;
    /**
     * Background pan animations built in runAnimation, which chain into each other through their
     * end listeners.
     */
    private TranslateAnimation right;
    private TranslateAnimation left;
    private TranslateAnimation right2;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.img_login)
    TextView imgLogin;
    @BindView(R.id.name_line)
    View name_line;
    @BindView(R.id.pwd_line)
    View pwd_line;

    /**
     * Service singleton passed to every ToolsUtils.doLogin call from this screen.
     */
    private PGService mPgService;
    /**
     * Replaced with a new instance by initPopSpinner each time the dropdown opens; the dialogs
     * dismiss whichever instance is current.
     */
    private SpinerPopWindow spinerPopWindow;

    @BindView(R.id.linear_login)
    LinearLayout linearLogin;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    private int CAMERA_JAVA_REQUEST_CODE = 5;


    /**
     * Dialling code sent with each login and shown in the country label; a country-selection
     * result overwrites it.
     */
    private String mobileCode = "+86";
    /**
     * Saved mobile numbers followed by one extra sentinel entry that acts as the clear-history
     * item, so the last index never holds a number whenever the list is non-empty; filled by
     * getlogindata and by the history button's click handler.
     */
    private List<String> loginstatemobiles = new ArrayList<>();
    boolean firsttag = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    private String permissionInfo;

    /**
     * Sets up the screen: it subscribes to EventBus before starting the history load, because
     * getlogindata reports its result only as an event. It also wires focus and text listeners and
     * starts with the login button disabled.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        countryStr = getString(R.string.chain);
        mPgService = PGService.getInstance();
        EventBus.getDefault().register(this);

        // An optional "toast" extra from the launching Intent is shown once as a long toast.
        String toast = getIntent().getStringExtra("toast");
        if (toast != null) {
            Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
        initHeadImage();

        userName.addTextChangedListener(this);
        password.addTextChangedListener(this);

        // The underline under each field is drawn as selected only while its field has focus.
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    name_line.setSelected(true);
                } else {
                    name_line.setSelected(false);
                }
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    pwd_line.setSelected(true);
                } else {
                    pwd_line.setSelected(false);
                }
            }
        });


        // Matches the disabled look that afterTextChanged applies while either field is empty, so
        // the button state is consistent before any typing.
        login.setAlpha(0.5f);
        login.setEnabled(false);

        // Runs on a worker thread; the history button's visibility is set later, when getCode
        // receives "有历史记录" or "无历史纪录".
        getlogindata();
        imgLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击后关闭键盘
                ToolsUtils.closeKeyboard(LoginActivity.this, userName);
                ToolsUtils.closeKeyboard(LoginActivity.this, password);
                // The list is rebuilt on the main thread at each tap, so the dropdown reflects
                // deletions made since the last load.
                loginstatemobiles.clear();
                List<Commonlyentity> commonlyentities = ToolsUtils.saveloginUser(null, 1);
                if (commonlyentities.size() > 0) {


                    for (int i = 0; i < commonlyentities.size(); i++) {
                        loginstatemobiles.add(commonlyentities.get(i).getUsermoble());
                    }
                    //新添加清理历史记录的按钮
                    loginstatemobiles.add("清楚历史记录");

                    // The dropdown is opened through getCode's "213" case rather than directly;
                    // with no saved users nothing is posted and nothing opens.
                    EventBus.getDefault().post("213");
                }
            }
        });
        // For example, with the default code the label reads countryStr + " （+86）";
        // onActivityResult rebuilds it in the same format.
        country.setText(countryStr + " （" + mobileCode + "）");
    }

    /**
     * Shows the stored user's circular head image and nickname when a user exists; otherwise it
     * shows the default logo and hides the name view.
     */
    private void initHeadImage() {
        UserEntivity user = ToolsUtils.getUser();
        if (logo != null && user != null) {
            String headImgStr = user.getHeadUrl();
            if (headImgStr != null) {
                GlideUtils.loadHeadCircularImage(getApplicationContext(), headImgStr, logo);
            }

            tv_user_name.setVisibility(View.VISIBLE);
            tv_user_name.setText(ToolsUtils.getNick(user));
        } else {
            logo.setImageResource(R.mipmap.logo116);
            tv_user_name.setVisibility(View.GONE);
        }

    }

    /**
     * Loads saved numbers off the main thread and appends them, plus the sentinel, to
     * loginstatemobiles without clearing it first. It then posts one of two strings so that
     * getCode updates the history button on the main thread.
     */
    private void getlogindata() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Commonlyentity> commonlyentities = ToolsUtils.saveloginUser(null, 1);
                if (commonlyentities.size() > 0) {
                    for (int i = 0; i < commonlyentities.size(); i++) {
                        loginstatemobiles.add(commonlyentities.get(i).getUsermoble());
                    }
                    //新添加清理历史记录的按钮
                    loginstatemobiles.add("清楚历史记录");

                    // With zero saved users the sentinel is not added and the list stays as it
                    // was.
                    EventBus.getDefault().post("有历史记录");
                } else {
                    EventBus.getDefault().post("无历史纪录");
                }

            }
        }).start();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler after super.onCreate has run.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pre-fills the number field with the stored user's mobile on every resume; setText also
        // fires afterTextChanged, which re-evaluates the login button.
        UserEntivity userEntivity = ToolsUtils.getUser();

        if (userEntivity != null) {
            userName.setText(userEntivity.getMobile());
        }

    }


    /**
     * Collects every listed permission that is not yet granted and requests them together in one
     * call with SDK_PERMISSION_REQUEST; nothing is requested when all are granted.
     */
    @TargetApi(23)
    protected void getPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 定位精确位置
            if (addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionInfo += "Manifest.permission.ACCESS_FINE_LOCATION Deny \n";
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备大批量申请
            permissionsList.add(permission);
            return false;
        } else {
            return true;
        }
    }

    private void requestSomePower() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_JAVA_REQUEST_CODE);
            return;
        }
    }

    @OnClick({R.id.country, R.id.register, R.id.forget_pwd, R.id.login})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.country:
                startActivityForResult(CountrySelectActivity.class, REQUEST_COUNTRY);
                break;
            case R.id.login:
                String mobileStr = userName.getText().toString().trim();
                String pwdStr = password.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces is treated as empty.
                if ("".equals(mobileStr) || "".equals(pwdStr)) {
                    showToast(getResources().getString(R.string.please_import_right_phone_and_psd));
                    return;
                }

                if (App.NET_STATE == 0) {//当前网络不可用
                    ToolsUtils.showToast(LoginActivity.this, "网络连接不可用，请检查网络是否连接");
                    return;
                }

                // Without phone-state permission, no login is attempted; the permission is
                // requested and the user must tap login again.
                if (SystemUtil.checkReadPhonePermission(this)) {
                    SystemUtil.showSystemParameter();//获取系统参数
                    ToolsUtils.doLogin(mPgService, mobileCode, this, mobileStr, pwdStr);
                } else {
                    ToolsUtils.showToast(this, "请允许手机权限");
                    SystemUtil.requestPermission(this);
                }


                break;
            case R.id.register:
                // Request code 111 matches no RESULT_OK case; a register result is recognised by
                // resultCode REGISTER instead.
                startActivityForResult(RegisterActivity.class, 111);
                break;
            case R.id.forget_pwd:
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 1);
                startActivity(NewPasswordActivity.class, bundle);
                break;
        }
    }

    private void showDialogNewUser(String s) {

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.UIAlertViewStyle);
        View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.newuser_dialog, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(s);
        Button button = view.findViewById(R.id.bt_go);


        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getWindow().setLayout(DensityUtil.dip2px(this, 300f), DensityUtil.dip2px(LoginActivity.this, 200f));
    }


    /**
     * Message type 15 shows the R.string.theuserisloginbyother toast; all other message types are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ImMessage imMessage) {

        if (imMessage.getMessageType() == 15) {
            ToolsUtils.showToast(this, getString(R.string.theuserisloginbyother));

        }
    }

    /**
     * Dispatches String events posted on EventBus and always runs on the main thread, so the
     * worker thread in getlogindata can safely trigger view changes through it. Strings that match
     * no case are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(String code) {
        Log.i("info", "code==" + code);

        switch (code) {

            case "213":
                Log.i("info", "=====刷新");

                // A fresh popup is built each time, and both listeners are attached to that new
                // instance.
                initPopSpinner();

                spinerPopWindow.setList(loginstatemobiles);
                spinerPopWindow.showAsDropDown(userName);
                //这里的listener是回调的item的监听
                //在这里面你可以加入一些item的相应事件
                spinerPopWindow.setOnitemClickListener(new SpinerPopWindow.OnitemClickListener() {
                    // With two saved numbers the list has size 3: tapping position 0 or 1 fills
                    // the number field and closes the popup, while tapping position 2 opens the
                    // clear-all dialog if it holds the sentinel text.
                    @Override
                    public void itemclick(int position) {
                        //最后一项是清理历史记录按钮
                        if (position != loginstatemobiles.size() - 1) {
                            userName.setText(loginstatemobiles.get(position));
                            spinerPopWindow.dismiss();
                        } else if (loginstatemobiles.get(position).equals("清楚历史记录")) {
                            //弹出dialog确认一下
                            showDialog();
                        }


                    }
                });

                //长按删除登录历史记录
                spinerPopWindow.setOnitemLongClickListener(new SpinerPopWindow.OnitemLongClickListener() {
                    @Override
                    public void longitemclick(int position) {
                      //确认删除弹出框（最后一项是清理历史记录按钮，不是号码）
                        if (position != loginstatemobiles.size() - 1) {
                            // The last position is skipped so that a long press on the
                            // clear-history item never tries to delete a number.
                            showdeletedialog(position);
                        }

                    }
                });

                break;


            case "有历史记录":
                imgLogin.setVisibility(View.VISIBLE);
                imgLogin.setEnabled(true);
                break;
            case "无历史纪录":
                imgLogin.setVisibility(View.GONE);
                imgLogin.setEnabled(false);
                break;

            // Logs in again with the mobile and password of the user returned by
            // ToolsUtils.getUser.
            case "1":
                ToolsUtils.doLogin(mPgService, mobileCode, this, ToolsUtils.getUser().getMobile(), ToolsUtils.getUser().getPassword());
                break;
            // Closes the progress indicator shown for a login attempt.
            case "333333":
                hideProgress();
                break;
        }
    }

    /**
     * Maps server error codes to dialogs: 32124 and 4 show the server's own info text, 32125 and
     * 32126 show local strings, and any other code shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultErrorEvent(ResultErrorEvent errorEvent) {
        String event = errorEvent.getEvent();
        // info is read through getErrorInfo().getData() before the switch, so it is read even for
        // codes that do not use it.
        String info = errorEvent.getErrorInfo().getData().getInfo();
        Logger.d("登录返回失败：" + event + "=info=" + info);
        switch (event) {
            case "32124":// 登录
                ToolsUtils.showErrorDialog(this, info);
                break;
            case "32125"://账号密码不匹配
                ToolsUtils.showErrorDialog(this, getResources().getString(R.string.psd_error));
                break;
            case "32126"://非会员用户
                ToolsUtils.showErrorDialog(this, getString(R.string.notvipuser));
                break;
            case "4":
                ToolsUtils.showErrorDialog(this, info);
                break;
        }
    }

    /*删除的弹出框*/
    private void showdeletedialog(final int position) {

        // Confirms and deletes the single saved login whose number is at position in
        // loginstatemobiles.
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

        builder.setMessage(R.string.areyousuredeletit);

        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                dialogInterface.dismiss();

                // Looks up the stored rows whose usermoble equals the chosen number; only the
                // first match is deleted.
                List<Commonlyentity> list = Commonlyentity.find(Commonlyentity.class, "usermoble = ?", loginstatemobiles.get(position));
                if (list.size() > 0) {
                    list.get(0).delete();
                }
                spinerPopWindow.dismiss();
                ToolsUtils.showToast(LoginActivity.this, getString(R.string.deletesuccess));
                // Reloads history so that the history button's visibility follows the new row
                // count.
                getlogindata();
            }
        });



        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                dialogInterface.dismiss();
            }
        });

        builder.create().show();

    }


    /*清空登录历史记录对话框*/

    private void showDialog() {
        // Confirms, then deletes every saved login row returned by saveloginUser(null, 1).
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

        builder.setMessage(R.string.areyousurecleanloginhistory);

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                List<Commonlyentity> commonlyentities = ToolsUtils.saveloginUser(null, 1);
                if (commonlyentities.size() > 0) {
                    for (int x = 0; x < commonlyentities.size(); x++) {   //存本地数据库的user
                        commonlyentities.get(x).delete();
                    }
                }


                //清理完成
                spinerPopWindow.dismiss();
                ToolsUtils.showToast(LoginActivity.this, getString(R.string.cleancompelete));

                // After all rows are deleted, the reload posts "无历史纪录", which hides the history
                // button.
                getlogindata();
            }
        });


        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                dialogInterface.dismiss();
            }
        });

        builder.create().show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; false is returned for every key, so the event is reported as
        // not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("info", "onActivityResult: ==" + resultCode);
        // RESULT_OK is handled only for the country request; its extras replace both the name and
        // the dialling code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY:
                    countryStr = data.getStringExtra("country");
                    mobileCode = data.getStringExtra("mobileCode");
                    country.setText(countryStr + " （" + mobileCode + "）");
                    break;
                default:
                    break;
            }
        } else if (resultCode == REGISTER) {
            // resultCode REGISTER fills both fields from the "number" and "pwd" extras whatever
            // the request code; the resulting text changes enable the login button.
            userName.setText(data.getStringExtra("number"));
            password.setText(data.getStringExtra("pwd"));
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops EventBus from delivering events to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLayoutChange(View view, int leftPos, int topPos, int rightPos, int bottomPos, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Treats the keyboard as shown when the space below the view's bottom exceeds a quarter of
        // the screen: with a 1920 px screen, a bottom of 1200 leaves 720, which is more than 480,
        // so the form scrolls up 30 dp.
        if (ContentUtils.getScreenHeight(LoginActivity.this) / 4 < ContentUtils.getScreenHeight(LoginActivity.this) - bottomPos) {
            Log.i("info", "弹出键盘");
            linearLogin.scrollTo(0, ScreenUtil.dp2px(30));
        }

    }


    /**
     * Builds a new single-choice popup using the anim_menu_in_out style.
     */
    private void initPopSpinner() {
        //自定义的单选的popwindow
        spinerPopWindow = new SpinerPopWindow<>(
                this, R.style.anim_menu_in_out);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are trimmed and checked on every edit of either field; for example, a
        // password of only spaces keeps the button disabled at half opacity.
        String userNameStr = userName.getText().toString().trim();
        String passwordStr = password.getText().toString().trim();
        if (!StringUtils.isEmpty(userNameStr) && !StringUtils.isEmpty(passwordStr)) {
            login.setEnabled(true);
            login.setAlpha(1.0f);
        } else {
            login.setEnabled(false);
            login.setAlpha(0.5f);
        }

    }


    /**
     * Pans the background image sideways forever: right moves it from 0 to -1 parent width over 25
     * s, and then left (from -1 to +1) and right2 (from +1 to -1) alternate at 50 s each. The last
     * two cover twice the distance of the first in twice the time, so the speed stays the same.
     */
    public void runAnimation() {
        right = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f);

        right2 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f);

        left = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f);

        right.setDuration(25000);
        right2.setDuration(50000);
        left.setDuration(50000);


        // Without fill-after, the image would snap back to its start position between the chained
        // animations.
        right.setFillAfter(true);//动画结束时停留在动画结束的位置
        right2.setFillAfter(true);
        left.setFillAfter(true);

        right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The first pass ends at -1, which is exactly where left begins.
                imgBackground.startAnimation(left);

            }
        });
        right2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // right2 ends at -1, so left can start from the same position and the loop
                // continues.
                imgBackground.startAnimation(left);

            }
        });

        left.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // left ends at +1, the starting point of right2.
                imgBackground.startAnimation(right2);
            }
        });
        // Only this first animation is started directly; each later one is started from the end
        // listener of the one before.
        imgBackground.startAnimation(right);


    }

}
