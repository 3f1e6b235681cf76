/*
 * Two strings, code and name, filled from JSON for each category and read through getters.
 */
package com.soltevik.bkgc.entity.response;

/**
 * A voice category (/zm/voice/voiceCategory).
 */
public class VoiceTypeBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
