/*
 * Gives a title and otherwise relies on PlainActivity's extras dump.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Phone contacts screen. */
public class PhoneConstantActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "手机联系人";
    }
}
