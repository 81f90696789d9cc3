/*
 * Overrides only the title, returning the same fixed text every time.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Single chat screen ("destid"). */
public class ChatlistActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "聊天";
    }
}
