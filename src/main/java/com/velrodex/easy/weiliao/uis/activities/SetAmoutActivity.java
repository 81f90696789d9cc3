package com.velrodex.easy.weiliao.uis.activities;

/** Receive / pay amount screen ("key"). */
public class SetAmoutActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "设置金额";
    }
}
