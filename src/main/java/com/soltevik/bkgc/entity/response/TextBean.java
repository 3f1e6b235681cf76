package com.soltevik.bkgc.entity.response;

/**
 * A text template of a figure's text code.
 */
public class TextBean {
    private Long id;
    private String text;

    public TextBean() {
    }

    public TextBean(Long id, String text) {
        this.id = id;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
