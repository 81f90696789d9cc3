/*
 * Contact record that Sugar stores and Gson also fills from server replies. UserEntivity extends
 * it, and SearchUserEntity and GroupFriendEntivity carry it. A renamed field therefore changes the
 * table, the JSON mapping and the stored member JSON all at once.
 */
package com.velrodex.easy.weiliao.entities;

import com.orm.SugarRecord;

/** A contact (Sugar id = user id); currentid is the id of the user who owns the row. */
public class ImFriendEntivity extends SugarRecord {
    /**
     * A column separate from the inherited Sugar id.
     */
    private Long userId;
    /**
     * Scopes a row to one owning user, so one table can hold the contacts of several users.
     */
    private Long currentid;
    private String name;
    /**
     * Has no setter, so only Gson or Sugar fill it, through reflection.
     */
    private String nickName;
    private String realName;
    private String mobile;
    private String headUrl;
    /**
     * A text flag, not a boolean.
     */
    private String isBlack;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCurrentid() {
        return currentid;
    }

    public void setCurrentid(Long currentid) {
        this.currentid = currentid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }
}
