/*
 * Saves the VIP info from a successful response into AccountManager, where
 * HomeCouponLayout.refresh reads it; the payload must be a BaseResponseBean holding VIPInfo, and
 * failures leave stored info unchanged.
 */
package com.soltevik.bkgc.ui.home.home;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.VIPInfo;

import account.AccountManager;
import app.net.callback.ApiCallback;

public final class VipInfoCallback extends ApiCallback {
    @Override
    public void onSuccess(Object data) {
        BaseResponseBean response = (BaseResponseBean) data;

        VIPInfo vipInfo = (VIPInfo) response.getData();
        AccountManager.getInstance().setVipInfo(vipInfo);
    }

    @Override
    public void onFailure(String msg, int errorCode) {
    }
}
