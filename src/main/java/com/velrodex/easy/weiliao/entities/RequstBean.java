package com.velrodex.easy.weiliao.entities;

/** A refusal body whose data is a text. */
public class RequstBean {
    private String data;

    public String getData() {
        return data;
    }
}
