/*
 * One conversation-list row stored with Sugar: the owner, the peer or group, the text, name and
 * avatar shown for it, a time, a message count and a top flag.
 */
package com.velrodex.easy.weiliao.entities;

import com.orm.SugarRecord;

/** A conversation-list row: fromid = owner user, destid = peer or group; uniqueness "__" and fromType 2 = group. */
public class MessageEntivity extends SugarRecord {
    /**
     * Owner user id, so one table can hold the conversation lists of several users.
     */
    private long fromid;
    private long destid;
    private String uniqueness;
    private int type;
    private long time;
    private int fromType;
    /**
     * A long count that changes only through setMessageNum; this class does no arithmetic on it.
     */
    private long messageNum;
    /**
     * Has only a setter; Sugar reads the field back through reflection, since there is no getter
     * here.
     */
    private int istop;
    private String content;
    private String name;
    private String headUrl;

    public long getFromid() {
        return fromid;
    }

    public void setFromid(long fromid) {
        this.fromid = fromid;
    }

    public long getDestid() {
        return destid;
    }

    public void setDestid(long destid) {
        this.destid = destid;
    }

    public String getUniqueness() {
        return uniqueness;
    }

    public void setUniqueness(String uniqueness) {
        this.uniqueness = uniqueness;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public long getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(long messageNum) {
        this.messageNum = messageNum;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public String toString() {
        // Leaves out content, name and headUrl.
        return "MessageEntivity{id=" + getId() + ", fromid=" + fromid + ", destid=" + destid + ", type=" + type + ", messageNum=" + messageNum + "}";
    }
}
