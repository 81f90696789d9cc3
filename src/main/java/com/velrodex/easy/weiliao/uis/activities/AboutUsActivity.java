/*
 * Supplies only a fixed title; everything else comes from PlainActivity.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** About screen. */
public class AboutUsActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "关于我们";
    }
}
