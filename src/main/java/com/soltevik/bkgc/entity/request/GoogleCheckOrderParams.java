package com.soltevik.bkgc.entity.request;

/**
 * The body of /pay/checkGoogleOrder: the server order, its product and the Google purchase that
 * paid it.
 */
public class GoogleCheckOrderParams {
    private String orderId;
    private String productCode;
    private String purchaseToken;
    private String thirdOrderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setThirdOrderId(String thirdOrderId) {
        this.thirdOrderId = thirdOrderId;
    }
}
