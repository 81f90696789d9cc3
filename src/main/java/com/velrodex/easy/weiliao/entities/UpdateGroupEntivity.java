/*
 * Mutable event payload with setters, carrying a code, the group id as text and the group's new
 * name.
 */
package com.velrodex.easy.weiliao.entities;

/** Event: a group was renamed (code 2001). */
public class UpdateGroupEntivity {
    private int code;
    private String name;
    /**
     * The group id as text, unlike the Long id of ImGroupEntivity.
     */
    private String id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
