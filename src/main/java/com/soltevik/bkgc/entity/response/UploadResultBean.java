package com.soltevik.bkgc.entity.response;

/**
 * The answer of /common/oss/upload: where the uploaded file is served.
 */
public class UploadResultBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
