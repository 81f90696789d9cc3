package com.velrodex.easy.weiliao.entities;

/** Event: type 1 left group groupId, 2 joined group (groupcontent = group JSON), 3 profile changed (groupcontent = user JSON). */
public class EventEntity {
    private String type;
    private String groupcontent;
    private String groupId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupcontent() {
        return groupcontent;
    }

    public void setGroupcontent(String groupcontent) {
        this.groupcontent = groupcontent;
    }

    public String getGroupId() {
        return groupId;
    }

}
