/*
 * Checks a phone number with a validation code before moving on to setting a pay password. Tapping
 * get_auth_code starts a 60-second countdown on the handler and asks PGService for a code, which
 * is stored in netAuthCode when the reply arrives. Tapping next compares the typed code with the
 * stored one. On a match it opens SetPayPasswordActivity, passing the mobile number, the typed
 * code, and the money and type extras read in initViews.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.entities.ValidateEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class IdentityProvingActivity extends BaseSwipeBackActivity {

    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.get_auth_code)
    TextView getAuthCode;
    @BindView(R.id.next)
    Button next;

    /**
     * Message id for the countdown tick; it only shares its value with the 1000 ms delay.
     */
    private static final int TIME_SUB = 1000;
    private String moneyStr;
    /**
     * Seconds shown on the button; reset to 60 when the countdown ends.
     */
    private int timeNum = 60;
    private String type;
    /**
     * Null until the validation request succeeds, so tapping next before then always shows the
     * error toast.
     */
    private String netAuthCode;
    private PGService mPGservice;
    /**
     * Each tick lowers timeNum and reschedules itself one second later. Trace: the tap shows 60s,
     * the ticks show 59s down to 1s, and the tick that reaches 0 restores the label and colour,
     * resets the count to 60 and re-enables the button, about 60 seconds after the tap.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TIME_SUB:
                    timeNum -= 1;
                    if (timeNum > 0){
                        getAuthCode.setText(timeNum + "s");
                        handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    }else {
                        getAuthCode.setText(R.string.get_auth_code);
                        getAuthCode.setTextColor(getResources().getColor(R.color.colorAccent));
                        timeNum = 60;
                        getAuthCode.setEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_identity_proving;
    }

    @Override
    protected String getTitleText() {
        // mPGservice is assigned only here, so getValidateNum relies on this method having run
        // before the first click.
        mPGservice = PGService.getInstance();
        return getString(R.string.identity_proving);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.moneyStr = getIntent().getStringExtra("money");
        this.type = getIntent().getStringExtra("type");
    }

    @OnClick({R.id.get_auth_code, R.id.next})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.get_auth_code:
                String mobileStr = mobile.getText().toString().trim();
                // An empty number is ignored: the button stays enabled and no countdown or request
                // starts.
                if (mobileStr.length() > 0){
                    // Disabling the button keeps a second tap from starting a parallel countdown
                    // chain.
                    getAuthCode.setEnabled(false);
                    getAuthCode.setText(timeNum + "s");
                    getAuthCode.setTextColor(getResources().getColor(R.color.middle_gray_2));
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    getValidateNum(mobileStr);
                }
                break;
            case R.id.next:
                doNext();
                break;
        }
    }

    private void doNext(){
        String nativeAuth = authCode.getText().toString().trim();
        // Calling equals on the typed text means a still-null netAuthCode just yields false.
        if (nativeAuth.equals(netAuthCode)){
            Intent intent = new Intent(this, SetPayPasswordActivity.class);
            intent.putExtra("mobile", mobile.getText().toString().trim());
            intent.putExtra("money", moneyStr);
            intent.putExtra("nativeAuth", nativeAuth);
            intent.putExtra("type", type);
            startActivity(intent);
        }else {
            showToast(getString(R.string.auth_code_error));
        }
    }


    private void getValidateNum(String phoneNumber){
        mPGservice.getValidateNum(phoneNumber)
                .subscribe(new AbsAPICallback<ValidateEntivity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(getString(R.string.net_visit_exception));
                    }
                    @Override
                    public void onNext(ValidateEntivity result) {
                        // Concatenating with "" turns the info into a String; a null info would
                        // become the text "null".
                        netAuthCode = result.getInfo() + "";
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so that no tick touches the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
