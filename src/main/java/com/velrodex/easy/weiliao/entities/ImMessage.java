/*
 * Message record used three ways: Gson builds it from the socket's chat payload, Sugar stores it
 * as a row, and being Serializable it can go into an Intent or Bundle. The Sugar row id from getId
 * is separate from msgId and stays null until the row is saved.
 */
package com.velrodex.easy.weiliao.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

/** One chat message; the same field names are its JSON on the socket. uniqueness is the conversation key. */
public class ImMessage extends SugarRecord implements Serializable {
    /**
     * Int flags such as this one stay 0 when the payload omits them.
     */
    private int showTime;
    private int readState;
    private int sendState;
    private int type;
    /**
     * Text id carried in the payload, independent of the Sugar row id.
     */
    private String msgId;
    private long fromid;
    private int fromType;
    private long destid;
    private String content;
    private int messageType;
    /**
     * Time values are longs; absent ones stay 0.
     */
    private long time;
    private long receiveTime;
    private int playState;
    private String content2;
    /**
     * Same name and type as the uniqueness column of MessageEntivity.
     */
    private String uniqueness;
    /**
     * A float, so the fraction of the payload's number is kept.
     */
    private float duration;
    private String headUrl;

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getFromid() {
        return fromid;
    }

    public void setFromid(long fromid) {
        this.fromid = fromid;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public long getDestid() {
        return destid;
    }

    public void setDestid(long destid) {
        this.destid = destid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getUniqueness() {
        return uniqueness;
    }

    public void setUniqueness(String uniqueness) {
        this.uniqueness = uniqueness;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public String toString() {
        // Prints the ids, types and content, but not the time fields or headUrl.
        return "ImMessage{id=" + getId() + ", msgId=" + msgId + ", fromid=" + fromid + ", destid=" + destid + ", fromType=" + fromType
                + ", messageType=" + messageType + ", type=" + type + ", content=" + content + ", sendState=" + sendState + ", uniqueness=" + uniqueness + "}";
    }
}
