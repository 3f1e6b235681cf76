package com.soltevik.bkgc.entity;

/**
 * One entry of the HOME_ACTIVITY remote setting: a home banner image and its type (coupon or
 * custom).
 */
public class HomeActivityBean {
    private String image;
    private String type;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
