package com.velrodex.easy.weiliao.entities;

/** A server reply whose data.info is a text. */
public class ValidateEntivity {
    private String info;

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "ValidateEntivity{info=" + info + "}";
    }
}
