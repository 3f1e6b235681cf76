/*
 * Handles the server's answer to the guest login that GuestLoginClick sends: a returned LoginBean
 * is saved through AccountManager, the app moves on to the home screen or notifies listeners, an
 * af_login event is logged to AppsFlyer and the login activity closes. A failure or empty answer
 * only clears the loading dialog and shows a toast, leaving the login screen open.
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

public final class GuestLoginCallback extends ApiCallback {
    public final LoginActivity loginActivity;

    public GuestLoginCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // app.net.callback.ApiCallback
    public void onSuccess(Object result) {
        BaseResponseBean loginResponse = (BaseResponseBean) result;
        LoginBean loginBean = (LoginBean) loginResponse.getData();
        // Null data dismisses the loading dialog, shows the login_error toast and keeps the activity
        // open.
        if (loginBean == null) {
            String message = loginActivity.getString(R.string.login_error);
            ToastUtil.showToast(App.instance, message);
            DialogUtils.dismissLoading();
        } else {
            AccountManager.getInstance().saveLogin(loginBean);
            // launchSource 1 opens HomeActivity with the activity's redirectUri; any other source
            // posts event 1 on the bus instead.
            if (loginActivity.launchSource == 1) {
                HomeActivity.start(loginActivity, loginActivity.redirectUri);
            } else {
                EventBus.postEvent(1);
            }
            AppsFlyerLib.getInstance().logEvent(loginActivity, "af_login", null);
            DialogUtils.dismissLoading();
            this.loginActivity.finish();
        }
    }

    @Override // app.net.callback.ApiCallback
    public void onFailure(String msg, int i) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        DialogUtils.dismissLoading();
        // The toast shows the server message unchanged; the error code is not used.
        ToastUtil.showToast(this.loginActivity, msg);
    }
}
