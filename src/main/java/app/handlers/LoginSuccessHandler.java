/*
 * Stores the account returned by a successful request as the current login while keeping the auth
 * token AccountManager already holds; failures are ignored once their message is checked for null.
 */
package app.handlers;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.LoginBean;

import account.AccountManager;
import app.net.callback.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class LoginSuccessHandler extends ApiCallback {
    @Override // app.net.callback.ApiCallback
    public void onSuccess(Object result) {
        BaseResponseBean objectBaseResponseBean = (BaseResponseBean) result;
        Intrinsics.checkNotNullParameter(objectBaseResponseBean, "objectBaseResponseBean");
        // Null data leaves the saved login unchanged.
        if (objectBaseResponseBean.getData() != null) {
            LoginBean loginBean = new LoginBean();
            // The token is read before saveLogin runs, so the saved bean keeps the token that was
            // in effect before this call.
            loginBean.setAuth(AccountManager.getInstance().getAuthToken());
            loginBean.setAccount((LoginBean.AccountBean) objectBaseResponseBean.getData());
            AccountManager.getInstance().saveLogin(loginBean);
        }
    }

    @Override // app.net.callback.ApiCallback
    public void onFailure(String msg, int errorCode) {
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
