package com.soltevik.bkgc.entity.config;

/**
 * The UPDATE_AUTO remote setting: the newest version and where its APK is; force makes the update
 * mandatory.
 */
public class UpdateBean {
    private int versionCode;
    private String versionName;
    private String apkUrl;
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public boolean isForce() {
        return force;
    }
}
