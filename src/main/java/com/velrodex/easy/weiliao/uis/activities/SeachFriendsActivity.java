/*
 * Sets the title; PlainActivity renders the extras as text.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Search screen ("tag"). */
public class SeachFriendsActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "搜索";
    }
}
