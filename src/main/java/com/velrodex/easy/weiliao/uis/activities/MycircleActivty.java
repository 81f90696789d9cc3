/*
 * Supplies only a title; PlainActivity fills the body from the opening extras.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** My posts screen. */
public class MycircleActivty extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "我的动态";
    }
}
