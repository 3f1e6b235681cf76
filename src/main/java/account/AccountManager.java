/*
 * Holds the login and VIP info in memory, loads both from prefs once when the single instance is
 * first made, and writes each change straight back so that prefs and fields stay alike.
 */
package account;

import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.entity.response.VIPInfo;

import app.util.PrefsKt;

/**
 * The stored login: the LoginBean (token and account) and the last VIP info, kept in prefs so
 * that they survive a restart.
 */
public class AccountManager {
    private static final String KEY_LOGIN = "login_bean";
    private static final String KEY_VIP = "vip_info";
    private static AccountManager instance;

    private LoginBean loginBean;
    private VIPInfo vipInfo;

    protected AccountManager() {
        // A fresh bean is passed as the default for the case where no login was ever saved.
        loginBean = PrefsKt.getPref(KEY_LOGIN, new LoginBean());
        vipInfo = PrefsKt.getPref(KEY_VIP, new VIPInfo());
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void saveLogin(LoginBean bean) {
        loginBean = bean;
        PrefsKt.putPref(KEY_LOGIN, bean);
    }

    public boolean isLoggedIn() {
        // An empty token counts as logged out, as does a null bean or a null token.
        return loginBean != null && loginBean.getAuth() != null && !loginBean.getAuth().isEmpty();
    }

    public String getAuthToken() {
        return loginBean == null ? null : loginBean.getAuth();
    }

    public String getUserId() {
        if (loginBean == null || loginBean.getAccount() == null) {
            return null;
        }
        return loginBean.getAccount().getUserId();
    }

    public VIPInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VIPInfo info) {
        // Null is stored as an empty VIPInfo, so a set never leaves null behind.
        vipInfo = info == null ? new VIPInfo() : info;
        PrefsKt.putPref(KEY_VIP, vipInfo);
    }
}
