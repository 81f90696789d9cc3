/*
 * Only the title differs; PlainActivity lists the extras it was opened with.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Recharge screen ("type"). */
public class RechargeActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "充值";
    }
}
