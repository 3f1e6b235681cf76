package com.soltevik.bkgc.entity.request;

/**
 * The body of /zm/ip/addCustomIp (and one entry of initCustomIp): an uploaded photo to make a
 * custom figure of.
 */
public class AddCustomIPParams {
    private String url;
    private String name;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
