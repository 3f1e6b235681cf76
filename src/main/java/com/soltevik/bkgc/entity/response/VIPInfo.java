package com.soltevik.bkgc.entity.response;

/**
 * The account's membership (/zm/user/getUserInfo): viping while subscribed, vipStatus set only
 * then, and the credits balance.
 */
public class VIPInfo {
    private boolean viping;
    private Integer vipStatus;
    private int credits;

    public boolean isViping() {
        return viping;
    }

    public Integer getVipStatus() {
        return vipStatus;
    }

    public int getCredits() {
        return credits;
    }
}
