/*
 * Runs one screen with two forms (the look_psd and update_psd containers) that serve password
 * recovery, changing the login password, setting a six-digit payment password and real-name
 * verification, chosen by the "type" intent extra. getTitleText reads the extras, shows one
 * container and stores type; initViews then reads type to change hints, input types and lengths,
 * and for real-name users to fill read-only fields. The text watcher enables a confirm button only
 * when its form's fields are all non-empty. The get-code buttons check the mobile number, request
 * an SMS code and start a 60-second countdown through the Handler. The confirm buttons check the
 * input again by type, call PGService and, on success, update the locally saved user and finish.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.utils.JudgeIDCard;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.StringUtils;
import com.yuyh.library.utils.data.safe.MD5;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback to drive the code countdown and TextWatcher to toggle the confirm
 * buttons. Controls without a suffix feed chekMobile, doCommit and fgtpwd; controls ending in 1
 * feed chekMobile1, doCommit1, findPwd1, updateAuth and setPayPwd.
 */
public class NewPasswordActivity extends BaseSwipeBackActivity implements Handler.Callback, TextWatcher {

    @BindView(R.id.pre_v_back)
    ImageView backView;
    /**
     * Get-code button for the first form; it is disabled while a request or countdown is running
     * and shows the seconds left.
     */
    @BindView(R.id.get_sign)
    TextView getSign;//获取验证码
    @BindView(R.id.get_sign1)
    TextView getSign1;//获取验证码1
    @BindView(R.id.country)
    TextView country; //国家
    @BindView(R.id.country_code)
    TextView countryCode;//国家号码
    @BindView(R.id.phone_number)
    EditText phoneNumber; //手机号码
    @BindView(R.id.phone_number1)
    EditText phoneNumber1;
    @BindView(R.id.auth_code)
    EditText authCode; //验证码
    @BindView(R.id.auth_code1)
    EditText authCode1;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.sure1)
    Button sure1;
    /**
     * In real-name mode this field takes the person's name instead of a password. The hint and the
     * input type are changed in initViews.
     */
    @BindView(R.id.password)
    EditText password; //密码
    @BindView(R.id.password1)
    EditText password1; // 如果是实名认证则为姓名
    /**
     * Confirmation field for the second password. In real-name mode it takes the ID card number,
     * which updateAuth checks and sends.
     */
    @BindView(R.id.again_password)
    EditText againPassword;
    @BindView(R.id.pre_tv_title)
    TextView preTitle;//标题

    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.activity_new_password)
    LinearLayout activityNewPassword;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.yzm_line1)
    View yzm_line1;
    @BindView(R.id.pwd_line1)
    View pwd_line1;
    @BindView(R.id.phone_line1)
    View phone_line1;


    @BindView(R.id.phone_line)
    View phone_line;
    @BindView(R.id.yzm_line)
    View yzm_line;
    @BindView(R.id.pwd_line)
    View pwd_line;
    @BindView(R.id.pwd_again_line)
    View pwd_again_line;

    @BindView(R.id.login_logo)
    ImageView loginLogo;
    @BindView(R.id.update_psd)
    RelativeLayout update_psd;
    @BindView(R.id.look_psd)
    ScrollView look_psd;


    /**
     * Assigned in initViews from the PGService singleton. Every network call on this screen goes
     * through it.
     */
    private PGService mPGservice;
    private String authInfo;
    public static final int REQUEST_COUNTRY = 1000;
    private String countryStr;
    /**
     * Dialling prefix, which starts as "+86" and is replaced by the country picker result in
     * onActivityResult. updateAuth puts it in front of the typed number.
     */
    private String mobileCode = "+86";
    /**
     * Seconds left on the get-code countdown. handleMessage lowers it by one and sets it back to
     * 60 when it reaches zero.
     */
    private int timeNum = 60;
    /**
     * Message code for one countdown tick, posted to handler with a one-second delay.
     */
    public static final int TIME_SUB = 1002;
    private static final String TAG = "NewPasswordActivity";
    /**
     * Built with this activity as its callback on the thread that constructs the activity, so the
     * ticks reach handleMessage on that thread and can change the views.
     */
    private Handler handler = new Handler(this);
    /**
     * The saved user, read once when the activity is built. initViews and the isAuth checks in
     * doCommit/doCommit1 use this copy, while the network callbacks fetch the user again before
     * saving.
     */
    private UserEntivity userEntivity = ToolsUtils.getUser();

    /**
     * Runs one countdown step per TIME_SUB message. Each tick lowers timeNum and re-posts itself
     * while it is still positive. Example: after getValidateNum shows "60s", the first tick one
     * second later shows "59s", and the tick that brings it to 0 restores the label and colour,
     * resets timeNum to 60 and enables both buttons again.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TIME_SUB:
                timeNum--;
                if (timeNum > 0) {
                    getSign.setText(timeNum + "s");
                    getSign1.setText(timeNum + "s");
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                } else {
                    getSign.setText(R.string.get_auth_code);
                    getSign.setTextColor(getResources().getColor(R.color.white_normal));
                    getSign1.setText(R.string.get_auth_code);
                    getSign1.setTextColor(getResources().getColor(R.color.white_normal));
                    timeNum = 60;
                    getSign.setEnabled(true);
                    getSign1.setEnabled(true);
                }
                break;
        }

        return false;
    }


    /**
     * Copied from the "tag" intent extra, defaulting to -1. Any other value skips the rule that
     * the typed mobile must match the saved user's mobile.
     */
    private int tag = -1;
    /**
     * Shared by all seven input fields. It marks the underline view that belongs to the field as
     * selected while that field has focus, so the drawable state can style it.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            int viewId = v.getId();
            if (viewId == R.id.phone_number) {
                phone_line.setSelected(hasFocus);

            } else if (viewId == R.id.auth_code) {
                yzm_line.setSelected(hasFocus);

            } else if (viewId == R.id.password) {
                pwd_line.setSelected(hasFocus);

            } else if (viewId == R.id.phone_number1) {
                phone_line1.setSelected(hasFocus);

            } else if (viewId == R.id.auth_code1) {
                yzm_line1.setSelected(hasFocus);

            } else if (viewId == R.id.password1) {
                pwd_line1.setSelected(hasFocus);

            } else if (viewId == R.id.again_password) {
                pwd_again_line.setSelected(hasFocus);

            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Called for every watched field, no matter which one changed, so both buttons are recomputed
     * each time. sure1 needs phone, code, password1 and confirmation all non-empty; sure needs
     * phone, code and password. If any one is empty, the button is disabled and shown at half
     * opacity.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if ("".equals(phoneNumber1.getText().toString()) | "".equals(authCode1.getText().toString()) | "".equals(password1.getText().toString()) | "".equals(againPassword.getText().toString()))
        {

            sure1.setEnabled(false);
            sure1.setAlpha(0.5f);

        } else {
            sure1.setEnabled(true);
            sure1.setAlpha(1f);
        }

        if ("".equals(phoneNumber.getText().toString()) | "".equals(authCode.getText().toString()) | "".equals(password.getText().toString()))
        {

            sure.setEnabled(false);
            sure.setAlpha(0.5f);

        } else {
            sure.setEnabled(true);
            sure.setAlpha(1f);
        }


    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_password;
    }

    String type;

    /**
     * Has side effects beyond returning the title: it stores type and tag and picks which
     * container to show. With no type extra it shows the recovery layout on the register
     * background and sets type to the find_psd string, so later type comparisons take the recovery
     * branch.
     */
    @Override
    protected String getTitleText() {
        type = getIntent().getStringExtra("type");
        tag = getIntent().getIntExtra("tag", -1);
        if (type != null) {
            activityNewPassword.setBackground(null);
            update_psd.setVisibility(View.VISIBLE);
            look_psd.setVisibility(View.GONE);
            return type;
        } else {
            update_psd.setVisibility(View.GONE);
            look_psd.setVisibility(View.VISIBLE);
            activityNewPassword.setBackground(getResources().getDrawable(R.mipmap.register_background));
            type = getResources().getString(R.string.find_psd);
            return getResources().getString(R.string.find_psd);
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Default country label; onActivityResult replaces it.
        countryStr = getResources().getString(R.string.chain);


        phoneNumber.setOnFocusChangeListener(onFocusChangeListener);
        authCode.setOnFocusChangeListener(onFocusChangeListener);
        password.setOnFocusChangeListener(onFocusChangeListener);
        phoneNumber1.setOnFocusChangeListener(onFocusChangeListener);
        authCode1.setOnFocusChangeListener(onFocusChangeListener);
        password1.setOnFocusChangeListener(onFocusChangeListener);
        againPassword.setOnFocusChangeListener(onFocusChangeListener);


        // Changes the forms only when type is set. The null branch below just sets the plain
        // password hints.
        if (type != null) {
            // Real-name mode turns the password fields into a name field and the confirmation
            // field into an ID-card field, all as plain text.
            if (getResources().getString(R.string.real_name_approve).equals(type)) {
                password.setHint(R.string.name);
                password1.setHint(R.string.name);
                againPassword.setHint(R.string.id_card);
                password.setInputType(InputType.TYPE_CLASS_TEXT);
                password1.setInputType(InputType.TYPE_CLASS_TEXT);
                againPassword.setInputType(InputType.TYPE_CLASS_TEXT);

                // isAuth values 1, 2 and 3 each show the saved mobile, name and ID number as
                // non-focusable fields, hide the code inputs and buttons, and put a review label
                // on the confirm buttons: pending, approved or rejected. When isAuth is 0 the
                // fields stay editable, and doCommit/doCommit1 submit only in that case.
                if (userEntivity.getIsAuth() == 1) {
                    authCode.setVisibility(View.GONE);
                    authCode1.setVisibility(View.GONE);
                    getSign.setVisibility(View.GONE);
                    getSign1.setVisibility(View.GONE);

                    phoneNumber.setText(userEntivity.getMobile());
                    phoneNumber.setFocusable(false);
                    phoneNumber1.setText(userEntivity.getMobile());
                    phoneNumber1.setFocusable(false);

                    password.setText(userEntivity.getRealName());
                    password.setFocusable(false);
                    password1.setText(userEntivity.getRealName());
                    password1.setFocusable(false);
                    againPassword.setText(userEntivity.getIdNo());
                    againPassword.setFocusable(false);

                    sure.setText("审核中");
                    sure1.setText("审核中");

                } else if (userEntivity.getIsAuth() == 2) {
                    authCode.setVisibility(View.GONE);
                    authCode1.setVisibility(View.GONE);
                    getSign.setVisibility(View.GONE);
                    getSign1.setVisibility(View.GONE);

                    phoneNumber.setText(userEntivity.getMobile());
                    phoneNumber.setFocusable(false);
                    phoneNumber1.setText(userEntivity.getMobile());
                    phoneNumber1.setFocusable(false);

                    password.setText(userEntivity.getRealName());
                    password.setFocusable(false);
                    password1.setText(userEntivity.getRealName());
                    password1.setFocusable(false);
                    againPassword.setText(userEntivity.getIdNo());
                    againPassword.setFocusable(false);

                    sure.setText("审核通过");
                    sure1.setText("审核通过");
                } else if (userEntivity.getIsAuth() == 3) {
                    authCode.setVisibility(View.GONE);
                    authCode1.setVisibility(View.GONE);
                    getSign.setVisibility(View.GONE);
                    getSign1.setVisibility(View.GONE);

                    phoneNumber.setText(userEntivity.getMobile());
                    phoneNumber.setFocusable(false);
                    phoneNumber1.setText(userEntivity.getMobile());
                    phoneNumber1.setFocusable(false);

                    password.setText(userEntivity.getRealName());
                    password.setFocusable(false);
                    password1.setText(userEntivity.getRealName());
                    password1.setFocusable(false);
                    againPassword.setText(userEntivity.getIdNo());
                    againPassword.setFocusable(false);

                    sure.setText("审核未通过");
                    sure1.setText("审核未通过");
                }

            } else if (getResources().getString(R.string.alter_psd).equals(type)) {
                preTitle.setText("修改登录密码");
                password1.setHint("请设置新密码");
                againPassword.setHint("请确认新密码");
            } else if (getResources().getString(R.string.set_pay_psd).equals(type)) {    //设置支付密码
                titleBar.setVisibility(View.VISIBLE);
                preTitle.setText("修改支付密码");
                password1.setHint(R.string.please_imput_six_psd);
                againPassword.setHint(R.string.affirm_pay_psd);
                password1.setInputType(InputType.TYPE_CLASS_NUMBER);
                againPassword.setInputType(InputType.TYPE_CLASS_NUMBER);

                password1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                againPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

                password1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                againPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

            } else if (getResources().getString(R.string.find_psd).equals(type)) {
                Log.i("info", "找回密码请求");

            }
        } else {

            password.setHint(R.string.psd);
            againPassword.setHint(R.string.affirm_psd);

        }


        // The service has to be assigned here, before any click handler can reach a network call.
        mPGservice = PGService.getInstance();

        // The listeners are added after the setText calls above, so text filled in for real-name
        // users does not run afterTextChanged while the screen is being built.
        phoneNumber.addTextChangedListener(this);
        phoneNumber1.addTextChangedListener(this);
        password.addTextChangedListener(this);
        password1.addTextChangedListener(this);
        againPassword.addTextChangedListener(this);
        authCode.addTextChangedListener(this);
        authCode1.addTextChangedListener(this);

            // Both confirm buttons start disabled and half transparent, and only afterTextChanged
            // enables them.
            sure.setEnabled(false);
            sure.setAlpha(0.5f);
        sure1.setEnabled(false);
        sure1.setAlpha(0.5f);
        // When the "change" extra is 121, only the title text changes; nothing else on the screen
        // does.
        int change = getIntent().getIntExtra("change", 0);
        if (change == 121) {
            preTitle.setText("更换支付密码");
        }


    }

    /**
     * Sends the back, get-code and confirm clicks for both forms to their handlers. Back simply
     * closes the activity.
     */
    @OnClick({R.id.pre_v_back, R.id.get_sign, R.id.sure, R.id.get_sign1, R.id.sure1})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                Log.i("pre_v_back", "onClick: 返回");
                finish();

                break;
            case R.id.get_sign:
                chekMobile();

                break;
            case R.id.get_sign1:
                chekMobile1();

                break;
            case R.id.sure:
                doCommit();
                break;
            case R.id.sure1:
                doCommit1();
                break;
            default:
                break;
        }
    }


    /**
     * 判断输入的手机号码是否符合格式
     */

    private void chekMobile() {
        String phonenumber = phoneNumber.getText().toString().trim();
        if (phonenumber != null && StringUtils.isEmpty(phonenumber)) {
            Log.i("info", "phone==" + phonenumber);

            showToast("手机号码不能为空");
        } else if (phonenumber.length() != 11) {
            showToast("请输入11位数正确的手机号");

        } else {
            boolean isMobileNO = ToolsUtils.isMobile(phonenumber);
            if (!isMobileNO) {
                showToast(getResources().getString(R.string.error_phone));

            } else if (tag != -1 || phonenumber.equals(ToolsUtils.getUser().getMobile())) {
                if (phonenumber.length() > 0) {
                    // Disabled before the request is sent so repeated taps do not send more codes.
                    // getValidateNum's error handler or the end of the countdown enables it again.
                    getSign.setEnabled(false);
                    Log.i("info", "===" + mobileCode + "===" + phonenumber);
                    getValidateNum(phonenumber);

                }
            } else {
                showToast(getString(R.string.pleaseinputthismobile));
            }
        }
    }

    /**
     * Same checks as chekMobile but on phoneNumber1. It disables getSign1, and getValidateNum then
     * updates the labels of both get-code buttons.
     */
    private void chekMobile1() {
        String phonenumber = phoneNumber1.getText().toString().trim();
        if (phonenumber != null && StringUtils.isEmpty(phonenumber)) {
            Log.i("info", "phone==" + phonenumber);

            showToast("手机号码不能为空");
        } else if (phonenumber.length() != 11) {
            showToast("请输入11位数正确的手机号");

        } else {
            boolean isMobileNO = ToolsUtils.isMobile(phonenumber);
            if (!isMobileNO) {
                showToast(getResources().getString(R.string.error_phone));

            } else if (tag != -1 || phonenumber.equals(ToolsUtils.getUser().getMobile())) {
                if (phonenumber.length() > 0) {
                    getSign1.setEnabled(false);
                    Log.i("info", "===" + mobileCode + "===" + phonenumber);
                    getValidateNum(phonenumber);

                }
            } else {
                showToast(getString(R.string.pleaseinputthismobile));
            }
        }
    }

    /**
     * Handles only a successful REQUEST_COUNTRY result: it shows the chosen country and stores its
     * dialling prefix in mobileCode for the real-name request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY:

                    countryStr = data.getStringExtra("country");
                    country.setText(countryStr);
                    mobileCode = data.getStringExtra("mobileCode");
                    countryCode.setText(mobileCode);
                    break;

            }
        }
    }

    /**
     * Confirm handler for the first form. It repeats the mobile checks, then branches on type.
     * Real-name submits only when isAuth is 0 and the code has at least six characters. Recovery
     * needs a code, a phone and a password of six or more characters before fgtpwd. Example: type
     * find_psd, code filled, password "abc" → six-character toast, no request.
     */
    private void doCommit() {
        String pwd = password.getText().toString().trim();//输入密码
        String authStr = authCode.getText().toString().trim();//验证码
        String phonenumber = phoneNumber.getText().toString().trim();

        if (phonenumber != null && StringUtils.isEmpty(phonenumber)) {
            Log.i("info", "phone==" + phonenumber);

            showToast("手机号码不能为空");
        } else if (phonenumber.length() != 11) {
            showToast("请输入11位数正确的手机号");

        } else {
            boolean isMobileNO = ToolsUtils.isMobile(phonenumber);
            if (!isMobileNO) {
                showToast(getResources().getString(R.string.error_phone));

            } else if (tag != -1 || phonenumber.equals(ToolsUtils.getUser().getMobile())) {
                // updateAuth reads its name, ID, code and mobile from the fields ending in 1, not
                // from this form.
                if (getResources().getString(R.string.real_name_approve).equals(type)) {
                    if (userEntivity.getIsAuth() == 0) {
                        if (authStr.equals("")) {
                            showToast(getResources().getString(R.string.please_import_auth_code));

                        } else if (authStr.length() < 6) {
                            showToast("验证码不少于六位");

                        } else {
                            updateAuth();
                        }
                    }
                } else if (getResources().getString(R.string.alter_psd).equals(type)) {
                    if (authStr.equals("")) {
                        showToast(getResources().getString(R.string.please_import_auth_code));

                    } else if (pwd.length() < 6) {
                        showToast(getResources().getString(R.string.password_least_six));

                    }
                } else if (getResources().getString(R.string.find_psd).equals(type)) {
                    if (authStr.equals("")) {
                        showToast(getResources().getString(R.string.please_import_auth_code));
                    } else if (TextUtils.isEmpty(phonenumber)) {
                        showToast("请输入用户名");
                    } else if (pwd.length() < 6) {
                        showToast("密码不能少于6位");
                    } else {
                        fgtpwd();
                    }
                }
            } else {
                showToast(getString(R.string.pleaseinputthismobile));
            }
        }
    }


    /**
     * Confirm handler for the second form. After the same mobile checks it branches on type.
     * Changing the login password needs a code, a new password of six or more characters and a
     * matching confirmation before findPwd1. Recovery needs a code, non-empty password1 and a
     * confirmation of at least six characters. The payment branch needs exactly six characters and
     * a matching, non-empty confirmation, e.g. "123456" against "123465" gives the mismatch toast.
     */
    private void doCommit1() {
        String pwd = password1.getText().toString().trim();//输入密码
        String authStr = authCode1.getText().toString().trim();//验证码
        String againPwd = againPassword.getText().toString().trim();
        String phonenumber = phoneNumber1.getText().toString().trim();

        if (phonenumber != null && StringUtils.isEmpty(phonenumber)) {
            Log.i("info", "phone==" + phonenumber);

            showToast("手机号码不能为空");
        } else if (phonenumber.length() != 11) {
            showToast("请输入11位数正确的手机号");

        } else {
            boolean isMobileNO = ToolsUtils.isMobile(phonenumber);
            if (!isMobileNO) {
                showToast(getResources().getString(R.string.error_phone));

            } else if (tag != -1 || phonenumber.equals(ToolsUtils.getUser().getMobile())) {
                if (getResources().getString(R.string.real_name_approve).equals(type)) {
                    if (userEntivity.getIsAuth() == 0) {
                        if (authStr.equals("")) {
                            showToast(getResources().getString(R.string.please_import_auth_code));

                        } else if (authStr.length() < 6) {
                            showToast("验证码不少于六位");

                        } else {
                            updateAuth();
                        }
                    }
                } else if (getResources().getString(R.string.alter_psd).equals(type)) {
                    Log.i("验证码", "修改成功");
                    if (authStr.equals("")) {
                        showToast(getResources().getString(R.string.please_import_auth_code));
                    } else if (pwd.length() < 6) {
                        showToast(getResources().getString(R.string.password_least_six));

                    } else {
                        if (pwd.equals(againPwd)) {
                            if (getResources().getString(R.string.alter_psd).equals(type) | getResources().getString(R.string.find_psd).equals(type)) {
                                Log.i("info", "执行找回密码请求");

                                findPwd1();
                            }
                        } else {
                            showToast(getResources().getString(R.string.password_unify));

                        }

                    }
                } else if (getResources().getString(R.string.find_psd).equals(type)) {
                    if (authStr.equals("")) {
                        showToast(getResources().getString(R.string.please_import_auth_code));
                    } else if (TextUtils.isEmpty(pwd)) {
                        showToast("请输入用户名");
                    } else if (againPwd.length() < 6) {
                        showToast("密码不能少于6位");
                    } else {
                        findPwd1();
                    }
                } else if (getResources().getString(R.string.set_pay_psd).equals(type)) {
                    if (pwd.length() != 6) {
                        showToast("支付密码必须6位数字");
                    } else {
                        if (againPwd != null && !"".equals(againPwd)) {
                            if (!pwd.equals(againPwd)) {
                                ToolsUtils.showToast(this, "两次密码不一致，请重新确认");
                            } else {
                                setPayPwd();
                            }
                        } else {
                            ToolsUtils.showToast(this, "请确认支付密码");
                        }
                    }
                }
            } else {
                showToast(getString(R.string.pleaseinputthismobile));
            }
        }
    }

    /**
     * Sends the first form's mobile, new password and code to findPwd. The error text is parsed as
     * JSON to show its "data" field, and the raw exception message is shown if it is not JSON. On
     * success it shows the server string, clears the saved password on the local user when there
     * is one, and closes the screen.
     */
    private void fgtpwd() {
        String pwd = password.getText().toString().trim();//输入密码
        String againPwd = againPassword.getText().toString().trim();
        String authStr = authCode.getText().toString().trim();//验证码
        String phonenumber = phoneNumber.getText().toString().trim();
        mPGservice.findPwd(phonenumber, pwd, authStr)
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        Log.i(TAG, "onResultError: ex" + ex.getDisplayMessage());
                        try {
                            JSONObject obj = new JSONObject(ex.getDisplayMessage());
                            showToast(obj.getString("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(ex.getMessage());
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        showToast(s);
                        UserEntivity user = ToolsUtils.getUser();
                        if (user != null) {
                            user.setPassword("");
                            user.save();
                        }
                        finish();
                    }
                });
    }


    /**
     * Does nothing when ToolsUtils.currentNetState reports no network. Otherwise it shows progress
     * and checks the ID number with JudgeIDCard, which returns an empty string when valid. Any
     * other message hides progress, so the spinner does not stay, and stops here. A ParseException
     * is only logged, and the request still goes out. The mobile is sent with its prefix, e.g.
     * "+86" and "13800000000" become "+8613800000000".
     */
    private void updateAuth() {
        if (ToolsUtils.currentNetState(this)) {
            showProgress(null);
            final String name = password1.getText().toString().trim();
            final String idCard = againPassword.getText().toString().trim();
            String auth = authCode1.getText().toString().trim();//验证码
            final String mobile = phoneNumber1.getText().toString().trim();

            try {
                String s = JudgeIDCard.IDCardValidate(idCard);
                if (!"".equals(s)) {
                    hideProgress();
                    showToast(s);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String userId = App.getCurrentUserId();
            mPGservice.updateAuth(name, auth, userId, idCard, mobileCode + mobile)
                    .subscribe(new AbsAPICallback<ValidateEntivity>() {

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(getString(R.string.real_name_affirm_defeat));
                            hideProgress();
                        }

                        @Override
                        public void onNext(ValidateEntivity validateEntivity) {
                            // On success the local user is marked isAuth 1 with the submitted name
                            // and ID and saved, so reopening this screen shows the read-only
                            // pending state from initViews.
                            hideProgress();
                            showToast(getString(R.string.data_already_commit_please_wait_approve));
                            UserEntivity user = ToolsUtils.getUser();
                            user.setIsAuth(1);
                            user.setIdNo(idCard);
                            user.setRealName(name);
                            user.save();
                            finish();
                        }
                    });
        }


    }

    /**
     * Only the MD5.MD532 hash of the six digits is sent, together with the current user id and the
     * code, and the same hash is stored as the user's payInfo on success. Progress is shown
     * without checking the network first. Error text is read as JSON data.info, and any parse
     * failure shows a generic failure toast.
     */
    private void setPayPwd() {
        showProgress(null);
        final String pwd = password1.getText().toString().trim();//输入密码
        String authStr = authCode1.getText().toString().trim();//验证码

        final String payPsd = MD5.MD532(pwd);
        Log.i("info", "authcode submitted");
        mPGservice.setPayPwd(payPsd, App.getCurrentUserId(), authStr)
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        String info;
                        Log.i("info", "ex" + ex.getDisplayMessage() + ex.getCode());
                        hideProgress();
                        try {

                            String message = ex.getDisplayMessage();
                            JSONObject jsonObject = new JSONObject(message);
                            JSONObject data1 = jsonObject.getJSONObject("data");
                            info = data1.getString("info");
                            showToast("" + info);
                        } catch (Exception e) {
                            ToolsUtils.showToast(NewPasswordActivity.this, "修改失败");

                        }
                    }


                    @Override
                    public void onNext(ValidateEntivity validateEntivity) {
                        hideProgress();
                        showToast(getResources().getString(R.string.set_success));//设置成功
                        UserEntivity user = ToolsUtils.getUser();
                        user.setPayInfo(payPsd);
                        user.save();
                        finish();

                    }
                });
    }

    /**
     * Recovery call for the first form's fields. Unlike fgtpwd, success depends on the server
     * string: only the exact completion text counts as success and clears the saved password, and
     * any other string shows the failure toast. Errors show the JSON "data" field, or the
     * exception message if that cannot be read.
     */
    public void findPwd() {
        if (ToolsUtils.currentNetState(this)) {

            String psdStr = password.getText().toString().trim();
            String authStr = authCode.getText().toString().trim();
            String mobileStr = phoneNumber.getText().toString().trim();
            Log.i(TAG, "findPwd");

            mPGservice.findPwd(mobileStr, psdStr, authStr).subscribe(new AbsAPICallback<String>() {
                @Override
                public void onNext(String s) {

                    if (s != null && s.equals("设置完成")) {
                        showToast("密码修改成功");
                        UserEntivity user = ToolsUtils.getUser();
                        user.setPassword("");
                        user.save();
                        finish();

                    } else {
                        showToast("密码修改失败");
                    }
                    Log.i(TAG, "onNext: " + s);
                }

                @Override
                protected void onResultError(ApiException ex) {

                    Log.i(TAG, "onResultError: " + ex.getMessage() + "/n" + ex.getDisplayMessage());
                    try {
                        String message = ex.getDisplayMessage();
                        JSONObject jsonObject = new JSONObject(message);
                        String data = jsonObject.getString("data");

                        showToast(data);
                    } catch (Exception e) {
                        showToast(ex.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Same flow as findPwd, but it reads the fields ending in 1 and checks that the saved user is
     * not null before clearing its password. Both doCommit1 password branches end here.
     */
    public void findPwd1() {
        if (ToolsUtils.currentNetState(this)) {

            String psdStr = password1.getText().toString().trim();
            String authStr = authCode1.getText().toString().trim();
            String mobileStr = phoneNumber1.getText().toString().trim();
            Log.i(TAG, "findPwd");

            mPGservice.findPwd(mobileStr, psdStr, authStr).subscribe(new AbsAPICallback<String>() {
                @Override
                public void onNext(String s) {

                    if (s != null && s.equals("设置完成")) {
                        showToast("密码修改成功");
                        UserEntivity user = ToolsUtils.getUser();
                        if (user != null) {
                            user.setPassword("");
                            user.save();
                        }
                        finish();

                    } else {
                        showToast("密码修改失败");
                    }
                    Log.i(TAG, "onNext: " + s);
                }

                @Override
                protected void onResultError(ApiException ex) {

                    Log.i(TAG, "onResultError: " + ex.getMessage() + "/n" + ex.getDisplayMessage());
                    try {
                        String message = ex.getDisplayMessage();
                        JSONObject jsonObject = new JSONObject(message);
                        String data = jsonObject.getString("data");

                        showToast(data);
                    } catch (Exception e) {
                        showToast(ex.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Requests an SMS code for the given mobile. On error both get-code buttons are enabled again,
     * and code -1 shows the invalid-phone message while any other code shows the network error. On
     * success both labels show the current seconds and the first TIME_SUB tick is posted, after
     * which handleMessage keeps the countdown going.
     */
    private void getValidateNum(String mobile) {

        mPGservice.getValidateNums(mobile).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                getSign.setEnabled(true);
                getSign1.setEnabled(true);
                if (ex.getCode() == -1) {
                    showToast(getResources().getString(R.string.phoneiserror));


                } else {//验证码获取失败
                    showToast(getResources().getString(R.string.net_visit_exception));
                }

            }

            @Override
            public void onNext(String s) {
                Log.i(TAG, "onNext: ==" + s);
                getSign.setText(timeNum + "s");
                getSign.setTextColor(getResources().getColor(R.color.white_normal));
                getSign1.setText(timeNum + "s");
                getSign1.setTextColor(getResources().getColor(R.color.white_normal));
                handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending tick, so no countdown message reaches the views after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
