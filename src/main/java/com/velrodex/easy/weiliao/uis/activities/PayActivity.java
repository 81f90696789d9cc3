package com.velrodex.easy.weiliao.uis.activities;

/** Payment screen ("money" or "paymoney"). */
public class PayActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "付款";
    }
}
