/*
 * Handles a login response for LoginActivity: a returned LoginBean is saved as the current
 * account, the user is sent to HomeActivity or listeners are notified through the event bus, an
 * af_login event goes to AppsFlyer and the activity finishes. Errors or empty data only dismiss
 * the loading dialog and show a toast, so the activity stays open.
 */
package app.login;

import com.appsflyer.AppsFlyerLib;
import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.cangyu.elevenlabs.R;

import account.AccountManager;
import app.net.callback.ApiCallback;
import app.util.ToastUtil;
import dialog.DialogUtils;
import events.EventBus;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResultCallback extends ApiCallback {
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // app.net.callback.ApiCallback
    public void onSuccess(Object result) {
        BaseResponseBean loginResponse = (BaseResponseBean) result;
        LoginBean loginBean = (LoginBean) loginResponse.getData();
        // Null data dismisses the loading dialog, shows the login_error toast and keeps the activity
        // open.
        if (loginBean == null) {
            String message = activity.getString(R.string.login_error);
            ToastUtil.showToast(App.instance, message);
            DialogUtils.dismissLoading();
        } else {
            AccountManager.getInstance().saveLogin(loginBean);
            // launchSource 1 opens HomeActivity with redirectUri; other sources post event 1 on
            // the bus instead.
            if (activity.launchSource == 1) {
                HomeActivity.start(activity, activity.redirectUri);
            } else {
                EventBus.postEvent(1);
            }
            AppsFlyerLib.getInstance().logEvent(activity, "af_login", null);
            // The dialog is dismissed before finish, as it is on each failure path.
            DialogUtils.dismissLoading();
            this.activity.finish();
        }
    }

    @Override // app.net.callback.ApiCallback
    public void onFailure(String msg, int i) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        DialogUtils.dismissLoading();
        ToastUtil.showToast(this.activity, msg);
    }
}
