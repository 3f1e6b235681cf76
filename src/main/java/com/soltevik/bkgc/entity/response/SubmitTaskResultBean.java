/*
 * Gson fills the task id, status text and final URL, and they are exposed only through getters.
 */
package com.soltevik.bkgc.entity.response;

/**
 * A task's progress as /zm/task/getTask answers it.
 */
public class SubmitTaskResultBean {
    private Long id;
    private String status;
    private String finalUrl;

    public Long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getFinalUrl() {
        return finalUrl;
    }
}
