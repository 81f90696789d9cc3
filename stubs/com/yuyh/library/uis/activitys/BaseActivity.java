package com.yuyh.library.uis.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.yuyh.library.utils.toast.ToastUtils;

import butterknife.ButterKnife;

/* Stand-in for the yuyh library's base screen: content view, ButterKnife binding, then init(); toast, progress and start helpers. */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.init(this);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    public abstract int getContentViewId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {
        if (v.getId() == idOf("pre_v_back")) {
            finish();
        }
    }

    /** id of a view of the app, looked up by name (the library has no R of the app). */
    protected int idOf(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    public void showToast(String msg) {
        new ToastUtils().showSingleToast(msg);
    }

    public void showProgress(final String msg) {
        runOnUiThread(() -> {
            if (progress == null) {
                progress = new ProgressDialog(this);
            }
            progress.setMessage(msg);
            progress.show();
        });
    }

    public void hideProgress() {
        runOnUiThread(() -> {
            if (progress != null) {
                progress.dismiss();
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        startActivity(intentOf(cls, extras));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle extras) {
        startActivityForResult(intentOf(cls, extras), requestCode);
    }

    private Intent intentOf(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
