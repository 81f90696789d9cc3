package com.velrodex.easy.weiliao.uis.activities;

/** Group profile screen ("groupSeri", "groupid"). */
public class GroupDetailsActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "群资料";
    }
}
