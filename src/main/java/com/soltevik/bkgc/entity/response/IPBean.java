package com.soltevik.bkgc.entity.response;

/**
 * A digital-human figure: its images, the codes of its voices and texts, and whether own texts are
 * allowed.
 */
public class IPBean {
    private Long id;
    private String name;
    private String url;
    private String backgroundUrl;
    private String voiceCode;
    private String textCode;
    private Boolean canCustomText;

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

    public String getVoiceCode() {
        return voiceCode;
    }

    public String getTextCode() {
        return textCode;
    }

    public Boolean getCanCustomText() {
        return canCustomText;
    }
}
