package com.soltevik.bkgc.entity.request;

/**
 * The body of /account/login: the third-party id and token, the platform (MOCK for a guest by
 * device id, GOOGLE) and the country.
 */
public class LoginParams {
    private String thirdId;
    private String thirdToken;
    private String platform;
    private String country;

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
