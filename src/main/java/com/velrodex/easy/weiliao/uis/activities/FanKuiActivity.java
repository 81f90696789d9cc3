/*
 * Overrides only getTitleText, returning one constant string as the screen's title.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Feedback screen ("tag"). */
public class FanKuiActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }
}
