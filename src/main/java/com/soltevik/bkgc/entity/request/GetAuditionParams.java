package com.soltevik.bkgc.entity.request;

/**
 * The body of /zm/voice/audition: the text to speak with a voice.
 */
public class GetAuditionParams {
    private String text;
    private long voiceId;
    private String appId;

    public void setText(String text) {
        this.text = text;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
