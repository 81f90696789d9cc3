/*
 * Group record stored with Sugar and also decoded by Gson from getGroupById replies; being
 * Serializable, it can be put in an Intent or Bundle.
 */
package com.velrodex.easy.weiliao.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

/** A group (Sugar id = group id) stored for the user currentid; receiveTip 0 = do not disturb, 1 = notify;
 * from the server, chatStatus "2" = all muted, verifyStatus "1" = joining needs approval. */
public class ImGroupEntivity extends SugarRecord implements Serializable {
    /**
     * Has no setter; only Gson or Sugar set it, through reflection.
     */
    private Long createrId;
    private String name;
    private String headUrl;
    /**
     * An Integer, so a reply or row without it leaves null, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer receiveTip;
    private String markName;
    private Long currentid;
    /**
     * A plain int, so a missing value reads as 0.
     */
    private int count;
    /**
     * Both status codes are held as text, such as "2", not as numbers.
     */
    private String chatStatus;
    private String verifyStatus;

    public Long getCreaterId() {
        return createrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public Integer getReceiveTip() {
        return receiveTip;
    }

    public void setReceiveTip(Integer receiveTip) {
        this.receiveTip = receiveTip;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public Long getCurrentid() {
        return currentid;
    }

    public void setCurrentid(Long currentid) {
        this.currentid = currentid;
    }

    public int getCount() {
        return count;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    @Override
    public String toString() {
        return "ImGroupEntivity{id=" + getId() + ", name=" + name + ", createrId=" + createrId + ", receiveTip=" + receiveTip + "}";
    }
}
