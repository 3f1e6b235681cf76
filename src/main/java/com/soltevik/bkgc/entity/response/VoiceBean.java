/*
 * A read-only voice record filled from JSON. GenerateActivity takes getId() from the VoiceBean
 * carried by event 4 and uses it as its voiceId.
 */
package com.soltevik.bkgc.entity.response;

/**
 * A voice: its id, name, avatar, sample audio and platform.
 */
public class VoiceBean {
    private Long id;
    private String name;
    private String avatar;
    private String url;
    private String platform;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }

    public String getPlatform() {
        return platform;
    }
}
