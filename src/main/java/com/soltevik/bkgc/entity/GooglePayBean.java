package com.soltevik.bkgc.entity;

/**
 * The server's order for a Google Play purchase (/pay/genGoogleOrder): its id and the product it
 * was made for. checkGoogleOrder later names the same order.
 */
public class GooglePayBean {
    private String orderId;
    private String productCode;

    public String getOrderId() {
        return orderId;
    }

    public String getProductCode() {
        return productCode;
    }
}
