package com.velrodex.easy.weiliao.uis.activities;

/** Pay password screen ("mobile", "money", "nativeAuth", "type"). */
public class SetPayPasswordActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "设置支付密码";
    }
}
