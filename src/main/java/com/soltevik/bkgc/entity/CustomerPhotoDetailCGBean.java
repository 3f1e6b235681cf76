/*
 * A plain mutable holder for the chosen voice's id, audio URL, name and platform, written through
 * setters before it is stored and read back through getters. audioId is a primitive, so stored
 * JSON without it reads back as 0, while the missing string fields read back as null.
 */
package com.soltevik.bkgc.entity;

/**
 * The custom-photo screen's voice choice, kept as JSON in prefs ("cx_data",
 * "CustomerAudioDetailCGBeanV2").
 */
public class CustomerPhotoDetailCGBean {
    private long audioId;
    private String audioUrl;
    private String voiceName;
    private String voicePlatform;

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getVoicePlatform() {
        return voicePlatform;
    }

    public void setVoicePlatform(String voicePlatform) {
        this.voicePlatform = voicePlatform;
    }
}
