package com.velrodex.easy.weiliao.entities;

import com.orm.SugarRecord;

/** An unread moments notification of the user unicid (type 36 = friends' posts). */
public class CircleNums extends SugarRecord {
    private String unicid;
    private int isread;
    private int type;

    public void setUnicid(String unicid) {
        this.unicid = unicid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
