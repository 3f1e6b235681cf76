/*
 * A read-only task record whose fields are filled from JSON and exposed only through getters. An
 * own text arrives in customText, while a chosen template arrives as textId and text, mirroring
 * how GenerateActivity submits it. ipId, customIp and createTime are primitives, so absent values
 * read as 0 or false rather than null.
 */
package com.soltevik.bkgc.entity.response;

/**
 * A generation task (/zm/task/*). Status is one of SUBMIT, GENERATING, SUCCESS, FAIL, DRAFT or
 * CANCEL; createTime is in milliseconds.
 */
public class SyntheticBean {
    private Long id;
    private long ipId;
    private String ipUrl;
    private String ipBackgroundUrl;
    private Long voiceId;
    private String voiceName;
    private Long textId;
    private String text;
    private String customText;
    private boolean customIp;
    private String status;
    private String finalUrl;
    /**
     * Milliseconds since the epoch, so it can go straight to Date or Calendar without scaling.
     */
    private long createTime;

    public Long getId() {
        return id;
    }

    public long getIpId() {
        return ipId;
    }

    public String getIpUrl() {
        return ipUrl;
    }

    public String getIpBackgroundUrl() {
        return ipBackgroundUrl;
    }

    public Long getVoiceId() {
        return voiceId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public Long getTextId() {
        return textId;
    }

    public String getText() {
        return text;
    }

    public String getCustomText() {
        return customText;
    }

    public boolean getCustomIp() {
        return customIp;
    }

    public String getStatus() {
        return status;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public long getCreateTime() {
        return createTime;
    }
}
