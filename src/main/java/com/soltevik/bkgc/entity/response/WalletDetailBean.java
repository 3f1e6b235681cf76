package com.soltevik.bkgc.entity.response;

/**
 * One credits record: reason code (1000-1005 gains, 2000-2002 spends), amount, VIP description and
 * time in milliseconds.
 */
public class WalletDetailBean {
    private Integer reason;
    private Integer amount;
    private String vipDesc;
    private Long createTime;

    public Integer getReason() {
        return reason;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
