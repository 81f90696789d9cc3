package com.velrodex.easy.weiliao.entities;

/** The result of register: the new user id. */
public class RegisEntity {
    private String id;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "RegisEntity{id=" + id + "}";
    }
}
