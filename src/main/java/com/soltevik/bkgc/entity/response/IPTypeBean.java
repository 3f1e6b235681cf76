package com.soltevik.bkgc.entity.response;

/**
 * A figure category of the home grid. A set grade marks it as pro; used is how often it was used.
 */
public class IPTypeBean {
    private Long id;
    private String name;
    private String url;
    private String backgroundUrl;
    private String grade;
    private Float used;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getGrade() {
        return grade;
    }

    public Float getUsed() {
        return used;
    }
}
