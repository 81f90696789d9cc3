/*
 * Lets the user choose a recharge type, mainland (type 0) or overseas (type 1), with two
 * checkboxes that act like radio buttons, then opens RechargeActivity carrying that choice. Taps
 * on either row or on the next button arrive through onClick, and row taps only check the matching
 * box. onCheckedChanged then updates type and resets both boxes. Finally, doNext reads type when
 * the user moves on.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class SelectRechargeTypeActivity extends BaseSwipeBackActivity implements CompoundButton.OnCheckedChangeListener{

    private static final String TAG = SelectRechargeTypeActivity.class.getSimpleName();

    @BindView(R.id.linear_mainland)
    LinearLayout linearMainland;
    @BindView(R.id.linear_overseas)
    LinearLayout linearOverseas;
    @BindView(R.id.mainland)
    CheckBox mainland;
    @BindView(R.id.overseas)
    CheckBox overseas;
    @BindView(R.id.next)
    Button next;

    /**
     * Shared by onCheckedChanged, which changes it, and doNext, which sends it on; 0 stands for
     * mainland and 1 for overseas.
     */
    private int type = 0; // 默认大陆版


    @Override
    protected String getTitleText() {
        return getString(R.string.select_recharge_type);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mainland.setOnCheckedChangeListener(this);
        overseas.setOnCheckedChangeListener(this);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_recharge_type;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.mainland:

                // Unchecking the box that is already selected is undone, so the current choice
                // cannot be cleared. The setChecked calls fire this listener again, but those
                // calls hit neither branch, so the recursion stops.
                if (!isChecked && type == 0){
                    mainland.setChecked(true);
                    overseas.setChecked(false);
                }else if (isChecked && type == 1){
                    type = 0;
                    mainland.setChecked(true);
                    overseas.setChecked(false);
                }
                break;
            case R.id.overseas:

                if (!isChecked && type == 1){
                    overseas.setChecked(true);
                    mainland.setChecked(false);
                }else if (isChecked && type == 0){
                    type = 1;
                    overseas.setChecked(true);
                    mainland.setChecked(false);
                }
                break;
        }
    }

    @OnClick({R.id.next, R.id.linear_mainland, R.id.linear_overseas})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.next:

                doNext();

                break;
            case R.id.linear_mainland:

                // Only checks the box; the listener then updates type and unchecks the other box.
                mainland.setChecked(true);

                break;
            case R.id.linear_overseas:

                overseas.setChecked(true);

                break;
        }
    }

    private void doNext(){
        Intent intent = new Intent(SelectRechargeTypeActivity.this, RechargeActivity.class);
        // The type goes out as the string "0" or "1" under the key "type", not as an int.
        intent.putExtra("type", ""+type);
        startActivity(intent);
    }

}
