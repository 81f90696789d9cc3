/*
 * Shows the signed-in user's wallet balance and sends each button to a related screen. The balance
 * is fetched from PGService on every onResume, so it refreshes whenever the activity comes back to
 * the front, including after the recharge, withdrawal and transfer screens. The raw string is kept
 * in mymoney, which the withdraw branch checks for null and passes on. A separate path builds a
 * password dialog whose commit button hashes the entered password and asks the server to check it
 * before opening the pay-amount screen.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.app.App;
import com.velrodex.easy.weiliao.entities.UserEntivity;
import com.velrodex.easy.weiliao.nets.PGService;
import com.velrodex.easy.weiliao.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.data.safe.MD5;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.text.PasswordEditText;

import java.util.Timer;
import java.util.TimerTask;

public  class MyWalletActivity extends BaseSwipeBackActivity {
    private static final String TAG = MyWalletActivity.class.getSimpleName();
    @BindView(R.id.activity_my_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.recharge)
    Button recharge;
    @BindView(R.id.withdraw)
    Button withdraw;
    @BindView(R.id.linearn1)
    LinearLayout linearn1;
    @BindView(R.id.getmoney)
    LinearLayout getmoney;
    @BindView(R.id.payandsend)
    LinearLayout payandsend;
    @BindView(R.id.money)
    TextView money;

    private PGService mPGservice;

    /**
     * Stays null until the first successful balance response; holds the server's string unchanged,
     * without the currency prefix shown in money.
     */
    private String mymoney;
    private AlertDialog payDialog;
    PasswordEditText payPSD;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected String getTitleText() {
        return "零钱";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mPGservice = PGService.getInstance();
    }

    @OnClick({R.id.iv_finish,R.id.tv_right, R.id.recharge, R.id.withdraw, R.id.getmoney, R.id.payandsend})
    @Override
    public void onClick(View view) {
        // getmoney and payandsend open the same SetAmoutActivity and differ only in the "key"
        // extra passed, "get" or "pay".
        switch (view.getId()) {
            case R.id.iv_finish:
                scrollToFinishActivity();
                break;
            case R.id.tv_right:
                startActivity(MyWalletDetailsActivity.class);
                break;
            case R.id.getmoney:
                Intent intentget = new Intent(this, SetAmoutActivity.class);
                intentget.putExtra("key", "get");
                startActivity(intentget);
                break;
            case R.id.payandsend:
                Intent payIntent = new Intent(this, SetAmoutActivity.class);
                payIntent.putExtra("key", "pay");
                startActivity(payIntent);
                break;
            case R.id.recharge:
                startActivityForResult(RechargeActivity.class, 101);
                break;
            case R.id.withdraw:
                // Withdraw needs a known balance: before the first successful fetch, or when every
                // fetch has failed, mymoney is null and only a toast appears; otherwise the
                // balance string goes to TixianActivity under "data".
                if (mymoney != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", mymoney);
                    startActivity(TixianActivity.class, bundle);
                } else {
                    showToast("余额获取异常，请稍后再试");
                }
                break;
        }
    }

    public void getBalance() {
        // With no stored user nothing is requested, and the displayed balance and mymoney keep
        // their previous values.
        UserEntivity userEntivity = ToolsUtils.getUser();
        if(userEntivity!=null) {
            String userID = "" + userEntivity.getId();
            // The user id is sent as a string; for id 42 the request carries "42".
            mPGservice.getBalance(userID).subscribe(new AbsAPICallback<String>() {
                @Override
                protected void onResultError(com.yuyh.library.nets.exceptions.ApiException ex) {
                    showToast(getResources().getString(R.string.net_visit_exception));
                }

                @Override
                public void onNext(String s) {
                    mymoney = s;
                    money.setText("¥ " + s);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate so the views exist before lookup; onResume, which writes
        // to money through getBalance, runs after this.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
    }


    /**
     * The dialog is shown before its buttons are looked up; pay_commit answers an empty or
     * whitespace-only password with a toast, since trim turns it into "", and passes anything else
     * to validatePayPwd.
     */
    private void showPayDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.transfer_account_dialog, null);
        payDialog = new AlertDialog.Builder(MyWalletActivity.this)
                .setView(dialogView)
                .create();
        payDialog.show();
        final TextView payCancel = dialogView.findViewById(R.id.pay_cancel);
        final TextView payCommit = dialogView.findViewById(R.id.pay_commit);
        payPSD = dialogView.findViewById(R.id.passwordInputView);
        payPSD.setSpacingWidth(0);
        popupKeyboard(payPSD);
        payCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
            }
        });
        payCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = payPSD.getText().toString().trim();
                if ("".equals(pwd)) {
                    //请输入支付密码
                    new ToastUtils().showLongToast(getResources().getString(R.string.please_import_pay_psd));
                } else {
                    validatePayPwd(pwd);
                }
            }
        });
    }

    private void validatePayPwd(String pwd) {

        // The password is sent only as its MD5.MD532 digest, together with the current user's id;
        // on success the dialog closes and the pay-amount screen opens with key "pay", on failure
        // the dialog stays open and a toast appears.
        String payPsd = MD5.MD532(pwd);
        PGService.getInstance().validatePayPwd(payPsd, App.getCurrentUserId()).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                new ToastUtils().showLongToast(getResources().getString(R.string.pay_psd_verify_defeat));
            }

            @Override
            public void onNext(String result) {
                Log.i(TAG, "onNext: " + result);
                payDialog.dismiss();
                Intent payIntent = new Intent(MyWalletActivity.this, SetAmoutActivity.class);
                payIntent.putExtra("key", "pay");
                startActivity(payIntent);
            }
        });

    }

    private void popupKeyboard(final PasswordEditText editText) {
        // The keyboard request waits 200 ms on a Timer, counted from after showPayDialog has
        // already shown the dialog.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);

            }
        }, 200);


    }
}
