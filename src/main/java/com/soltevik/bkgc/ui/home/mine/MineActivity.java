/*
 * Shows the signed-in user's id or a sign-in line, the VIP state and the credit count. onCreate
 * wires the views and clicks. Each onResume draws at once from the state stored in AccountManager.
 * When signed in, it then asks the repository for VIP info, stores it in AccountManager and draws
 * again. showUser reads only AccountManager, never a response, so whatever is stored there is what
 * appears.
 */
package com.soltevik.bkgc.ui.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.wallet.CreditsActivity;

import account.AccountManager;
import app.net.callback.ApiCallback;
import base.BaseActivity;
import common.AppUtils;

/**
 * The user's page: user id (or a sign-in line when signed out), VIP state and credits from
 * getUserInfo, and the way to the credit records.
 */
public class MineActivity extends BaseActivity {
    private TextView tvUser;
    private TextView tvVip;
    private TextView tvCredits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        tvUser = findViewById(R.id.tv_user);
        tvVip = findViewById(R.id.tv_vip);
        tvCredits = findViewById(R.id.tv_credits);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // The login screen opens only for a signed-out user, with launch source 2 and no redirect;
        // a signed-in tap does nothing.
        tvUser.setOnClickListener(v -> {
            if (!AccountManager.getInstance().isLoggedIn()) {
                LoginActivity.Companion.start(this, 2, null);
            }
        });
        findViewById(R.id.tv_credit_records).setOnClickListener(
                v -> startActivity(new Intent(this, CreditsActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the stored state at once, then the server's answer.
        showUser();
        // Signed out, no request is made, so the stored VIP info is what stays on screen.
        if (AccountManager.getInstance().isLoggedIn()) {
            repository.getVipInfo(AppUtils.getDeviceId(this), new ApiCallback<BaseResponseBean<VIPInfo>>() {
                @Override
                public void onSuccess(BaseResponseBean<VIPInfo> bean) {
                    // Stored before the redraw because showUser takes its values from
                    // AccountManager, not from this response.
                    AccountManager.getInstance().setVipInfo(bean.getData());
                    showUser();
                }
            });
        }
    }

    private void showUser() {
        AccountManager account = AccountManager.getInstance();
        tvUser.setText(account.isLoggedIn()
                ? getString(R.string.mine_user_id, account.getUserId()) : getString(R.string.mine_sign_in));
        // getVipInfo is used without a null check, so AccountManager must hold a VIPInfo even when
        // nobody is signed in.
        VIPInfo vipInfo = account.getVipInfo();
        tvVip.setText(vipInfo.isViping() ? R.string.mine_vip_on : R.string.mine_vip_off);
        tvCredits.setText(getString(R.string.mine_credits, vipInfo.getCredits()));
    }
}
