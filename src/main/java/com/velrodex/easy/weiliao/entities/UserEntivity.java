/*
 * Account record of the signed-in user, adding password, profile, identity, payment and privacy
 * settings to the contact fields. As its own SugarRecord subclass it is stored in a table separate
 * from ImFriendEntivity rows. The privacy settings are text and have the same names as the form
 * fields of updatePrivateSetting.
 */
package com.velrodex.easy.weiliao.entities;

/** The logged-in user: the only row of its table. */
public class UserEntivity extends ImFriendEntivity {
    private String password;
    private String city;
    private String sex;
    private String sign;
    private String province;
    /**
     * An int flag, unlike the text flags below it.
     */
    private int isAuth;
    private String idNo;
    /**
     * Has only a setter; Sugar and Gson reach the field by reflection, since this class has no
     * getter for it.
     */
    private String payInfo;
    private String searchMobile;
    /**
     * needAuth, newNotification and searchMobile are text, so a missing one is null rather than a
     * default value.
     */
    private String needAuth;
    private String newNotification;
    private String firstRedpacket;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getSearchMobile() {
        return searchMobile;
    }

    public void setSearchMobile(String searchMobile) {
        this.searchMobile = searchMobile;
    }

    public String getNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(String needAuth) {
        this.needAuth = needAuth;
    }

    public String getNewNotification() {
        return newNotification;
    }

    public void setNewNotification(String newNotification) {
        this.newNotification = newNotification;
    }

    public String getFirstRedpacket() {
        return firstRedpacket;
    }

    public void setFirstRedpacket(String firstRedpacket) {
        this.firstRedpacket = firstRedpacket;
    }

    @Override
    public String toString() {
        // Prints only id, name and mobile, which keeps password, idNo and payInfo out of logs.
        return "UserEntivity{id=" + getId() + ", name=" + getName() + ", mobile=" + getMobile() + "}";
    }
}
