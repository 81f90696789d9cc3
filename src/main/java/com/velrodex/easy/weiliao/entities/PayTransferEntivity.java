/*
 * Holds the payer's avatar URL from a scanned payment code; being Serializable, it can be put in
 * an Intent.
 */
package com.velrodex.easy.weiliao.entities;

import java.io.Serializable;

/** A payment carried in a QR code. */
public class PayTransferEntivity implements Serializable {
    private String paymentHeadUrl;

    public String getPaymentHeadUrl() {
        return paymentHeadUrl;
    }

    public void setPaymentHeadUrl(String paymentHeadUrl) {
        this.paymentHeadUrl = paymentHeadUrl;
    }
}
