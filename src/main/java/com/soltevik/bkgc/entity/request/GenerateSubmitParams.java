package com.soltevik.bkgc.entity.request;

/**
 * The body of /zm/task/submit: figure, voice and text of a new task (generateId names an existing
 * one, such as a draft; graft saves it as a draft).
 */
public class GenerateSubmitParams {
    private Long generateId;
    private Long ipId;
    private Long voiceId;
    private Long textId;
    private String text;
    private String customText;
    private Boolean graft;

    public void setGenerateId(Long generateId) {
        this.generateId = generateId;
    }

    public void setIpId(Long ipId) {
        this.ipId = ipId;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    public void setTextId(Long textId) {
        this.textId = textId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setGraft(Boolean graft) {
        this.graft = graft;
    }
}
