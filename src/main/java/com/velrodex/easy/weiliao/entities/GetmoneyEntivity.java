package com.velrodex.easy.weiliao.entities;

import java.io.Serializable;

/** A receive-money request carried in a QR code. */
public class GetmoneyEntivity implements Serializable {
    private String receiptHeadUrl;

    public String getReceiptHeadUrl() {
        return receiptHeadUrl;
    }

    public void setReceiptHeadUrl(String receiptHeadUrl) {
        this.receiptHeadUrl = receiptHeadUrl;
    }
}
