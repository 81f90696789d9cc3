package com.velrodex.easy.weiliao.entities;

/** The text of a favourite of category 1. */
public class MsgEntity {
    private String content;
    private String msgCodes;

    public String getContent() {
        return content;
    }

    public String getMsgCodes() {
        return msgCodes;
    }
}
