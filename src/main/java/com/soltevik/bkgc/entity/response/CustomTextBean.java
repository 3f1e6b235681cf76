package com.soltevik.bkgc.entity.response;

/**
 * A text the user wrote before (/zm/text/customTextHistory).
 */
public class CustomTextBean {
    private Long id;
    private String text;

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
