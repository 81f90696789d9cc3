/*
 * Supplies just the title; the shared base shows the opening extras such as msg and tag.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Forward-to-contact screen ("msg", "tag"). */
public class SelecteLocalFriendActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "选择好友";
    }
}
