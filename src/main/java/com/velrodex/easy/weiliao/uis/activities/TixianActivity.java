/*
 * Sets the title; the opening extras are shown by PlainActivity.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Withdraw screen ("data"). */
public class TixianActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "提现";
    }
}
