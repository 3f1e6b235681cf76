package com.soltevik.bkgc.entity.request;

/**
 * The body of /pay/genGoogleOrder: the product to order.
 */
public class GoogleCreateOrderParams {
    private String productCode;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
