/*
 * Overrides the base title; the body comes from PlainActivity's extras listing.
 */
package com.velrodex.easy.weiliao.uis.activities;

/** Profile editing screen. */
public class PersonalInformationActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "个人信息";
    }
}
