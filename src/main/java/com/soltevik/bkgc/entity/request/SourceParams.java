package com.soltevik.bkgc.entity.request;

/**
 * The body of /account/setSource: the install source (AppsFlyer media_source).
 */
public class SourceParams {
    private String source;

    public void setSource(String source) {
        this.source = source;
    }
}
