package com.velrodex.easy.weiliao.entities;

/** A refusal body of requestFriend; code "2" = already accepted. */
public class AddFriendResultEntivity {
    private String code;

    public String getCode() {
        return code;
    }
}
