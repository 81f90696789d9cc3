/*
 * Gson target for one item of the getWalletHistory list; every field is text, money and createTime
 * included, and must be parsed before any arithmetic.
 */
package com.velrodex.easy.weiliao.entities;

/** One wallet history entry. */
public class WalletDetailsEntity {
    private String id;
    private String money;
    private String type;
    private String remark;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }
}
