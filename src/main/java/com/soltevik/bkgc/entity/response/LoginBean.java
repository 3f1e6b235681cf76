package com.soltevik.bkgc.entity.response;

/**
 * The answer of /account/login: the token (auth) that later requests send in the "token" header,
 * and the account.
 */
public class LoginBean {
    private String auth;
    private AccountBean account;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    /**
     * The account (/account/info): its id, the platform it signed in with and its install source.
     */
    public static class AccountBean {
        private String userId;
        private String platform;
        private String source;

        public String getUserId() {
            return userId;
        }
    }
}
