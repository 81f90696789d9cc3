/*
 * Title only; PlainActivity turns the extras into the body text.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Shop screen. */
public class ShangChenActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "商城";
    }
}
