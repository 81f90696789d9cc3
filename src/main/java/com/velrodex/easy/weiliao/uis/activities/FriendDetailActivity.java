package com.velrodex.easy.weiliao.uis.activities;

/** Contact profile screen ("id", "type"). */
public class FriendDetailActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "详细资料";
    }
}
