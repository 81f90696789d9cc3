package com.velrodex.easy.weiliao.entities;

import com.orm.SugarRecord;

/** A mobile number that has logged in on this device. */
public class Commonlyentity extends SugarRecord {
    private String usermoble;

    public String getUsermoble() {
        return usermoble;
    }

    public void setUsermoble(String usermoble) {
        this.usermoble = usermoble;
    }
}
