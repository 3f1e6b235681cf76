package com.soltevik.bkgc.entity.request;

/**
 * A custom figure of the account, as addCustomIp and myCustomIpList answer it.
 */
public class CreateCustomPhotoParams {
    private Long id;
    private String url;
    private String name;

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
