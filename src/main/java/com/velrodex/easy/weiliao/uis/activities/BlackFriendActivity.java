/*
 * Defines nothing but a fixed title over the PlainActivity base.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Blocked contacts screen. */
public class BlackFriendActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "黑名单";
    }
}
