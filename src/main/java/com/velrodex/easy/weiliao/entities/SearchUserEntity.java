/*
 * Gson target for getGroupMember, whose whole data object maps in, so the users come from
 * data.info.
 */
package com.velrodex.easy.weiliao.entities;

import java.util.List;

/** A list of users (getGroupMember). */
public class SearchUserEntity {
    private List<ImFriendEntivity> info;

    public List<ImFriendEntivity> getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "SearchUserEntity{info=" + info + "}";
    }
}
