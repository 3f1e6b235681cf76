/*
 * Handles the reply to the media-source upload made by App's conversion listener: on success it
 * requests account info and hands the result to a LoginSuccessHandler, and on failure it does
 * nothing.
 */
package com.soltevik.bkgc;

import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import app.handlers.LoginSuccessHandler;
import app.network.SynthesisService;

public final class SourceCallback extends ApiCallback {
    public final App app;

    public SourceCallback(App app) {
        this.app = app;
    }

    @Override
    public void onSuccess(Object result) {
        SynthesisService synthesisService = app.apiRepository;
        // The service is read from App when the reply arrives; if it is null, no account request
        // is made.
        if (synthesisService != null) {
            LoginSuccessHandler handler = new LoginSuccessHandler();
            synthesisService.api.getAccountInfo().compose(new ScheduleTransformer()).subscribe(handler);
            synthesisService.add(handler);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode) {
    }
}
