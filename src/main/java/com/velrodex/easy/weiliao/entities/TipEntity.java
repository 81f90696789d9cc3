/*
 * Sugar row that marks one conversation as pinned for one user.
 */
package com.velrodex.easy.weiliao.entities;

import com.orm.SugarRecord;

/** A pinned conversation of a user (destType 2 = group). */
public class TipEntity extends SugarRecord {
    /**
     * Ids are stored as text, so lookups must pass text ids; destType tells which kind of id
     * destId holds.
     */
    private String userId;
    private String destId;
    private int destType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public int getDestType() {
        return destType;
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }
}
