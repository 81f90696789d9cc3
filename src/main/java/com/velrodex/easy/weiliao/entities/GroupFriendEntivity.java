/*
 * Sugar row linking one user (uid plus display name) to a group; it stores the full member record
 * as JSON text, which getImFriend decodes on demand.
 */
package com.velrodex.easy.weiliao.entities;

import com.google.gson.Gson;
import com.orm.SugarRecord;

/** One member of one group; imFriend holds the member as ImFriendEntivity JSON. */
public class GroupFriendEntivity extends SugarRecord {
    private Long belongGroupId;
    private Long uid;
    private String name;
    private String imFriend;

    public void setBelongGroupId(Long belongGroupId) {
        this.belongGroupId = belongGroupId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImFriend(String imFriend) {
        this.imFriend = imFriend;
    }

    /**
     * Parses the stored text on every call, so each call returns a new object and edits to it are
     * not saved; a null imFriend yields null.
     */
    public ImFriendEntivity getImFriend() {
        return new Gson().fromJson(imFriend, ImFriendEntivity.class);
    }
}
