/*
 * Runs a sign-up form that collects a nickname, phone number, SMS code, password, optional
 * referrer ID, age bracket and sex, then registers the account through PGService. Tapping get_sign
 * checks the number, requests a code and starts a 60-second countdown driven by TIME_SUB messages
 * on the activity's own Handler. Tapping register validates the fields in order, optionally
 * confirms the referrer through a lookup dialog, then calls uploadImage. uploadImage always ends
 * by posting a HEAD_IMG_URL message, and handleMessage reacts to it by reading the form and
 * calling register. On success the phone number and password go back to the caller through
 * setResult and the screen finishes.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.ImFriendEntivity;
import com.velrodex.easy.weiliao.entities.RegisEntity;
import com.velrodex.easy.weiliao.entities.RequestRefereeEntity;
import com.velrodex.easy.weiliao.entities.RequstBean;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.utils.HttpAssist;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseSwipeBackActivity implements CompoundButton.OnCheckedChangeListener, Handler.Callback, TextWatcher {
    /**
     * Request code for CountrySelectActivity; onActivityResult matches it to read the chosen
     * country back.
     */
    public static final int REQUEST_COUNTRY = 1000;
    /**
     * Message `what` for one countdown tick. Each tick schedules the next one 1000 ms later until
     * timeNum reaches zero.
     */
    public static final int TIME_SUB = 1002;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.get_sign)
    TextView getSign;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.nick)
    EditText nick;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.referrer)
    EditText referrer;
    private String countryStr;
    /**
     * Written only by onCheckedChanged, which uses it to decide whether the register button is
     * enabled.
     */
    private boolean isAgreed = false;
    private String mobileStr = "+86";

    /**
     * Built with this activity as its Callback, so both countdown ticks and the upload result
     * arrive in handleMessage on the thread that created the activity.
     */
    private Handler handler = new Handler(this);
    private int CAMERA_JAVA_REQUEST_CODE = 5;


    PGService mPgService;

    /**
     * Seconds left on the SMS-code countdown; handleMessage resets it to 60 when the countdown
     * ends, so the next request starts fresh.
     */
    private int timeNum = 60;

    private String permissionInfo;

    private static final int SDK_PERMISSION_REQUEST = 127;

    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.new_xieyi)
    TextView new_xieyi;
    @BindView(R.id.imaggggg)
    ImageView logo;
    @BindView(R.id.img_backgroud)
    ImageView imgBackground;
    @BindView(R.id.activity_register)
    LinearLayout activityRegister;
    @BindView(R.id.new_check)
    ImageView new_check;
    @BindView(R.id.name_line)
    View name_line;
    @BindView(R.id.phone_line)
    View phone_line;
    @BindView(R.id.yzm_line)
    View yzm_line;
    @BindView(R.id.pwd_line)
    View pwd_line;
    /**
     * True means the next tap on new_check shows the chosen image; each tap flips the image and
     * this flag together.
     */
    private boolean isChoose = true;
    private String chosepath;
    /**
     * Set from the HEAD_IMG_URL message; stays empty when registration goes ahead without a photo.
     */
    private String headImgUrl = "";
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Message `what` whose obj carries the avatar URL (possibly empty); receiving it is what
     * triggers the register call.
     */
    private static final int HEAD_IMG_URL = 1001;
    private String userId;

    @BindView(R.id.age_select_group)
    RadioGroup groupAge;
    @BindView(R.id.sex_select_group)
    RadioGroup groupSex;
    /**
     * Label picked from the age wheel, passed to register as the period argument; empty if the
     * user never picks one.
     */
    private String agechose = "";

    private TranslateAnimation right;
    private TranslateAnimation right2;
    private TranslateAnimation left;
    @BindView(R.id.bt_niandai)
    Button btNiandai;
    private File photoFile;
    /**
     * When false, uploadImage skips the network upload and registers with an empty avatar URL.
     */
    private boolean haveImg;
    private Uri imageUri;
    /**
     * Kept as a field so the dialog's click listener can read back which label showDialog chose
     * and act on it.
     */
    private String btmsg;
    /**
     * Created only after a successful referrer lookup in showAffirmDialog; the affirm click
     * dismisses it, so that click can only come after it exists.
     */
    private AlertDialog affirmDialog;


    /**
     * Reassigned by each initDialog or showPopwindow call, so it always refers to the most
     * recently built wheel.
     */
    WheelView wheelView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_register;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.register);
    }

    /**
     * Sets up the screen after the layout is bound: default country text, service instance,
     * translucent status bar over the logo, permission request, and the shared text and focus
     * listeners on the four input fields.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        countryStr = getString(R.string.chain);

        mPgService = PGService.getInstance();

        // Makes the status bar translucent with zero alpha, using the logo view as the view that
        // gets offset below it.
        StatusBarUtil.setTranslucentForImageView(RegisterActivity.this, 0, logo);

        country.setText("中国");

        getPermissions();

        ToolsUtils.setEditTextInhibitInputSpecialChar(nick, 8);

        //根据 EditText文字变化 改变按钮可点击状态
        nick.addTextChangedListener(this);
        // All four fields share one TextWatcher (afterTextChanged), so any edit re-checks whether
        // the register button may be enabled.
        phoneNumber.addTextChangedListener(this);
        authCode.addTextChangedListener(this);
        pwd.addTextChangedListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermissions();
        }

        //添加获取焦点监听，动态改变下划线颜色
        nick.setOnFocusChangeListener(onFocusChangeListener);
        // One listener serves all four fields; it switches on the view id to pick which underline
        // to mark selected.
        phoneNumber.setOnFocusChangeListener(onFocusChangeListener);
        authCode.setOnFocusChangeListener(onFocusChangeListener);
        pwd.setOnFocusChangeListener(onFocusChangeListener);


    }

    /**
     * 点击弹出对话框
     */
    public void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.UIAlertViewStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.age_layout_dialog, null);
        wheelView = dialogView.findViewById(R.id.wheelview);
        // Final so the click listener can index it; a wheel position maps straight to a list
        // index, e.g. position 1 gives "90后" and the button reads "我是90后".
        final List<String> lists = new ArrayList<>();
        lists.add("00后");
        lists.add("90后");
        lists.add("80后");
        lists.add("70后");
        lists.add("60后");
        lists.add("50后");
        lists.add("40后");
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(lists);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                Log.i(TAG, "onItemSelected: " + position);
            }
        });
        wheelView.setWheelClickable(true);
        wheelView.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener() {
            public void onItemClick(int position, Object o) {
                agechose = lists.get(position);
                btNiandai.setText("我是" + agechose);
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹出PopUpWindow
     */
    private void showPopwindow() {
        View popView = View.inflate(this, R.layout.age_layout_dialog, null);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Sized to the full display in pixels, so the popup covers the whole screen.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.pupAnimation);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // ARGB colour: alpha 0x30 (48 of 255) over black, giving a light dim behind the wheel.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);

        //此方法是相对于父布局显示
        int[] location = new int[2];
        activityRegister.getLocationOnScreen(location);
        // The y offset is the negated screen top of the root layout; if the layout starts 72 px
        // down the screen, y is -72.
        popWindow.showAtLocation(activityRegister, Gravity.BOTTOM, 0, -location[1]);

        wheelView = popView.findViewById(R.id.wheelview);
        final List<String> lists = new ArrayList<>();
        lists.add("00后");
        lists.add("90后");
        lists.add("80后");
        lists.add("70后");
        lists.add("60后");
        lists.add("50后");
        lists.add("40后");
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(lists);
        wheelView.setWheelClickable(true);
        wheelView.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener() {
            public void onItemClick(int position, Object o) {
                agechose = lists.get(position);
                btNiandai.setText("我是" + agechose);
                popWindow.dismiss();
            }
        });
    }

    /**
     * Handles clicks bound by ButterKnife. The affirm case is also reached through the listener
     * set on the referrer dialog's affirm view in showAffirmDialog.
     */
    @Override
    @OnClick({R.id.pre_v_back, R.id.country, R.id.get_sign, R.id.register, R.id.new_check, R.id.bt_niandai, R.id.affirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                Log.i("pre_v_back", "onClick: 返回11");
                finish();
                break;
            case R.id.country:
                // The result comes back in onActivityResult under REQUEST_COUNTRY.
                startActivityForResult(CountrySelectActivity.class, REQUEST_COUNTRY);
                break;
            case R.id.get_sign:
                // Checks run in order (empty, exactly 11 characters, ToolsUtils.isMobile), and
                // only a number that passes all three starts the countdown and the request.
                String phoneNumberStr = phoneNumber.getText().toString().trim();
                boolean isMobileNO = ToolsUtils.isMobile(phoneNumberStr);
                if (!TextUtils.isEmpty(phoneNumberStr)) {
                    if (phoneNumberStr.length() == 11) {
                        if (isMobileNO) {
                            //正确手机号码，获取验证码
                            getSign.setEnabled(false);
                            getSign.setText(timeNum + "s");
                            getSign.setTextColor(getResources().getColor(R.color.white_normal));
                            handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                            getValidateNum(phoneNumberStr);
                        } else {
                            //手机号码错误
                            Log.i("info", "phone==" + phoneNumberStr);
                            showToast(getResources().getString(R.string.error_phone));

                        }
                    } else {
                        showToast("请输入11位数的手机号");
                    }
                } else {
                    showToast("手机号不能为空");
                }


                break;
            case R.id.register:
                judgeDataEntire();

                break;
            case R.id.new_check:
                if (isChoose) {
                    new_check.setImageResource(R.mipmap.register_choose_2);
                    isChoose = false;
                } else {
                    new_check.setImageResource(R.mipmap.register_nochoose_2);
                    isChoose = true;
                }
                break;
            case R.id.bt_niandai:
                initDialog();
                break;
            case R.id.affirm:
                // Resumes the register flow that judgeDataEntire paused for referrer confirmation:
                // close the dialog, then upload or register directly.
                affirmDialog.dismiss();
                uploadImage(photoFile);
                break;
        }
    }

    /**
     * 判断所有的资料完整性
     */
    private void judgeDataEntire() {
        if (ToolsUtils.currentNetState(this)) {
            String nickStr = nick.getText().toString().trim();
            String phoneStr = phoneNumber.getText().toString().trim();
            String authCodeStr = authCode.getText().toString().trim();
            String pwdStr = pwd.getText().toString().trim();
            if ("".equals(nickStr)) {
                showToast(getResources().getString(R.string.please_import_nick));
            } else if ("".equals(phoneStr)) {
                showToast(getResources().getString(R.string.please_import_correct_phone));
            } else if (phoneStr.length() != 11) {
                Log.i("info", "====");
                showToast("请输入11位正确的手机号");
            } else if (!ToolsUtils.isMobile(phoneStr)) {
                showToast("手机号格式不正确");
            } else if (authCodeStr.equals("")) {
                showToast(getResources().getString(R.string.please_import_auth_code));
            } else if ("".equals(pwdStr)) {
                showToast(getResources().getString(R.string.please_import_psd));
            } else if (pwdStr.length() < 6) {
                showToast(getResources().getString(R.string.password_least_six));
            } else {
                String sex = "";
                RadioButton rb0 = (RadioButton) groupSex.getChildAt(0);
                RadioButton rb1 = (RadioButton) groupSex.getChildAt(1);
                if (rb0.isChecked()) {
                    sex = "1";
                } else if (rb1.isChecked()) {
                    sex = "0";
                }
                //验证推荐人信息
                if (!referrer.getText().toString().trim().equals("")) {
                    showAffirmDialog();
                } else {
                    uploadImage(photoFile);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode + "--" + requestCode);
        // Only RESULT_OK results are handled; the country case reads the "country" extra from data
        // and shows it.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_COUNTRY:
                    countryStr = data.getStringExtra("country");
                    country.setText(countryStr);

                    break;
                default:
                    break;
            }
    }

    private void getValidateNum(String thephoneNumber) {
        Log.i("info", "===" + thephoneNumber);
        // The number is prefixed with "+86" before sending, e.g. "13800138000" becomes
        // "+8613800138000".
        mPgService.getValidateNums("+86" + thephoneNumber).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                // Error code -1 gets the phone-error message and any other code the network
                // message; the countdown keeps running either way.
                if (ex.getCode() == -1) {
                    showToast(getResources().getString(R.string.phone_error));
                } else {
                    showToast(getResources().getString(R.string.net_visit_exception));
                }

            }

            @Override
            public void onNext(String s) {
                showToast("验证码获取成功");
            }
        });
    }

    /**
     * Looks up the referee for the typed phone number, fills the referrer field with its ID and
     * locks the field. On failure it only logs.
     */
    private void queryReferee() {
        String mobile = phoneNumber.getText().toString().trim();
        mPgService.getrefer(mobile).subscribe(new AbsAPICallback<RequestRefereeEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                Log.e(TAG, "onResultError: 获取推荐人信息失败---");

            }

            @Override
            public void onNext(RequestRefereeEntity requestRefereeEntity) {
                int refereeId = requestRefereeEntity.getInfo().getId();
                referrer.setText(refereeId + "");
                referrer.setEnabled(false);
            }
        });
    }


    /**
     * The mobile number is sent with a "+86" prefix. On success, the unprefixed number and the
     * password go back under the LoginActivity.REGISTER result code before finishing.
     */
    private void register(String headUrl, final String mobile, final String pwd, final String account, String validateNum, String recommandUserId, String period, String sex) {
        mPgService.register(headUrl, "+86" + mobile, pwd, account, validateNum, recommandUserId, period, sex).subscribe(new AbsAPICallback<RegisEntity>() {

            @Override
            public void onNext(RegisEntity regisEntity) {
                hideProgress();
                Log.i(TAG, "onNext: ==" + regisEntity.toString());
                showToast(getResources().getString(R.string.register_success));
                userId = regisEntity.getId() + "";
                Intent intent = new Intent();
                intent.putExtra("number", mobile);
                intent.putExtra("pwd", pwd);
                setResult(LoginActivity.REGISTER, intent);
                finish();
            }

            @Override
            protected void onResultError(ApiException ex) {
                // Progress is hidden first. The error's display message is parsed as JSON into
                // RequstBean, and its data field is shown via showDialog. A parse failure is
                // caught and only printed, so the user sees nothing more.
                hideProgress();
                try {
                    String exStr = ex.getDisplayMessage();
                    Log.i(TAG, "onResultError: exStr=" + exStr);
                    RequstBean resultentity = new Gson().fromJson(exStr, RequstBean.class);
                    if (resultentity != null) {
                        Log.i(TAG, "onResultError: " + resultentity.getData());
                        showDialog(resultentity.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Picks the button label by exact message match: the "phone number already exists" text gets a
     * password-recovery button, and anything else, including null, gets a plain acknowledgement.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        btmsg = "";
        if (message != null && message.equals("手机号码已存在")) {
            btmsg = "找回密码";
        } else {
            btmsg = "我知道了";
        }
        builder.setMessage(message);
        builder.setPositiveButton(btmsg, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The recovery path opens NewPasswordActivity with tag 1 and finishes this screen;
                // the other path only closes the dialog.
                if (btmsg.equals("找回密码")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", 1);
                    startActivity(NewPasswordActivity.class, bundle);
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Enables the register button only when the box is checked and the auth code is non-empty;
     * otherwise it is disabled and drawn at half alpha.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isAgreed = isChecked;
        String authCodeString = authCode.getText().toString();
        if (isAgreed && !authCodeString.equals("")) {
            register.setEnabled(true);
            register.setAlpha(1.0f);
        } else {
            register.setEnabled(false);
            register.setAlpha(0.5f);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TIME_SUB:
                // Counting from 60, ticks show 59s down to 1s; the 60th tick brings timeNum to 0,
                // restores the button text and enables it again.
                timeNum--;

                if (timeNum > 0) {
                    getSign.setText(timeNum + "s");
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                } else {
                    //倒计时完毕
                    getSign.setText(R.string.get_auth_code);
                    getSign.setTextColor(getResources().getColor(R.color.white_normal));
                    timeNum = 60;
                    getSign.setEnabled(true);
                }
                break;
            case HEAD_IMG_URL:
                // Either the uploaded image URL or an empty string when no photo was sent.
                headImgUrl = (String) msg.obj;
                final String nickStr = nick.getText().toString().trim();
                final String phoneStr = phoneNumber.getText().toString().trim();
                final String authCodeStr = authCode.getText().toString().trim();
                final String pwdStr = pwd.getText().toString().trim();
                // The referrer text is passed as recommandUserId and may be empty when the user
                // left it blank.
                final String refereeStr = referrer.getText().toString().trim();
                RadioButton rb0 = (RadioButton) groupSex.getChildAt(0);
                RadioButton rb1 = (RadioButton) groupSex.getChildAt(1);
                String sex = "";
                //1 男，0女
                if (rb0.isChecked()) {
                    sex = "1";
                } else if (rb1.isChecked()) {
                    sex = "0";
                }
                // agechose is empty if no bracket was chosen, and is passed as the period
                // argument.
                register(headImgUrl, phoneStr, pwdStr, nickStr, authCodeStr, refereeStr, agechose, sex);
                break;
        }


        return false;
    }

    /**
     * Marks a field's underline view as selected while the field has focus, so its drawable state
     * can change colour.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.nick:
                    name_line.setSelected(hasFocus);
                    break;
                case R.id.phone_number:
                    phone_line.setSelected(hasFocus);
                    break;
                case R.id.auth_code:
                    yzm_line.setSelected(hasFocus);
                    break;
                case R.id.pwd:
                    pwd_line.setSelected(hasFocus);
                    break;
                default:
                    break;
            }
        }
    };


    @TargetApi(23)
    protected void getPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 拍摄权限
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        boolean granted = false;
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {//如果应用没有获得对应权限,则添加到列表中,准备批量申请
            permissionsList.add(permission);
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * Always shows progress. With haveImg set, it uploads on a new thread and hands the URL back
     * through the handler, so register runs on the handler's thread rather than the upload thread.
     * Without an image, it posts an empty URL at once.
     */
    public void uploadImage(final File photoFile) {
        showProgress("正在提交");
        if (haveImg) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Log.i(TAG, "run: 文件地址：" + photoFile.getPath());
                    String s = HttpAssist.uploadFile(photoFile, "", false);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only code "1" counts as success. The URL is the first entry of
                        // data.info, e.g. {"code":"1","data":{"info":["u"]}} yields "u". Any other
                        // code shows the network message and finishes the activity.
                        if (jsonObject.getString("code").equals("1")) {
                            String imageUrl = jsonObject.getJSONObject("data").getJSONArray("info").getString(0);
                            Message msg = handler.obtainMessage();
                            msg.what = HEAD_IMG_URL;
                            msg.obj = imageUrl;
                            handler.sendMessage(msg);
                        } else {
                            showToast(getResources().getString(R.string.net_visit_exception));
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            // The no-image path still goes through the handler, so register is reached the same
            // way as after an upload, with an empty avatar URL.
            Message msg = handler.obtainMessage();
            msg.what = HEAD_IMG_URL;
            msg.obj = "";
            handler.sendMessage(msg);
        }


    }

    /**
     * 是否确认推荐人
     */
    private void showAffirmDialog() {
        if (ToolsUtils.currentNetState(this)) {
            String referrerId = referrer.getText().toString().trim();
            mPgService.getUserById(referrerId, referrerId).subscribe(new AbsAPICallback<ImFriendEntivity>() {
                @Override
                protected void onResultError(ApiException ex) {
                    View diaView = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.dialog_version_update_no, null);
                    TextView text = diaView.findViewById(R.id.text);
                    text.setText(R.string.no_search_referrer_id);
                    //自定义dialog
                    final Dialog dialog = new Dialog(RegisterActivity.this, R.style.DialogStyle);
                    dialog.setContentView(diaView);
                    dialog.show();
                }

                @Override
                public void onNext(ImFriendEntivity imFriendEntivity) {
                    View diaView = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.recommend_data_affirm, null);
                    TextView affirm = diaView.findViewById(R.id.affirm);
                    TextView userName = diaView.findViewById(R.id.user_name);
                    TextView userId = diaView.findViewById(R.id.user_id);
                    TextView userMobile = diaView.findViewById(R.id.user_mobile);
                    // Routes the affirm tap to onClick, whose affirm case dismisses this dialog
                    // and calls uploadImage.
                    affirm.setOnClickListener(RegisterActivity.this);
                    userName.setText(getString(R.string.referrer) + imFriendEntivity.getRealName());
                    userId.setText(getString(R.string.referrer_id) + imFriendEntivity.getId());
                    userMobile.setText(getString(R.string.referrer_mobile) + imFriendEntivity.getMobile());
                    //自定义dialog
                    affirmDialog = new AlertDialog.Builder(RegisterActivity.this).setView(diaView).create();
                    affirmDialog.show();

                    // The width is set after show(), so the window exists to resize it. It becomes
                    // 85% of the display width, e.g. 1080 px gives 918 px.
                    WindowManager.LayoutParams params = affirmDialog.getWindow().getAttributes();
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    params.width = (int) (defaultDisplay.getWidth() * 0.85);
                    affirmDialog.getWindow().setAttributes(params);
                }
            });
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Uses the non-short-circuit | operator, so all four emptiness checks are evaluated. The
     * button is enabled only when all four fields hold text, and otherwise shown at half alpha.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if ("".equals(nick.getText().toString()) | "".equals(phoneNumber.getText().toString())
                | "".equals(authCode.getText().toString()) | "".equals(pwd.getText().toString())) {
            register.setEnabled(false);
            register.setAlpha(0.5f);
        } else {
            register.setEnabled(true);
            register.setAlpha(1.0f);
        }
    }

    /**
     * 背景图的动画
     */
    public void runAnimation() {
        right = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        right2 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        left = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        right.setDuration(25000);
        right2.setDuration(50000);
        left.setDuration(50000);
        right.setFillAfter(true);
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
                imgBackground.startAnimation(right2);
            }
        });
        imgBackground.startAnimation(right);
    }


}
