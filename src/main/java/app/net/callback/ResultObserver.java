/*
 * Adapts an RxJava DisposableObserver to two abstract hooks: each onNext value goes straight to
 * onSuccess, and onError turns any throwable into a readable message plus a code for onFailure.
 * onComplete does nothing, so subclasses only see values and failures.
 */
package app.net.callback;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import app.net.exception.ApiException;

import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

/**
 * 异步网络请求回调观察者
 */
public abstract class ResultObserver<T> extends DisposableObserver<T> {


    @Override
    public void onError(Throwable e) {
        // -1 is kept for every error except ApiException, which supplies the server's own code.
        int code = -1;
        // Default message for types not matched below, which also covers HttpException since that
        // branch keeps it.
        String message = e.getMessage();
        if (e instanceof UnknownHostException) {
            message = "Network anomaly";
        } else if (e instanceof HttpException) {
            message = e.getMessage();
        } else if (e instanceof SocketTimeoutException) {
            message = "Network connection timeout";
        } else if (e instanceof JsonParseException) {
            message = "Analytic exception";
        } else if (e instanceof JSONException) {
            message = "Analytic exception";
        } else if (e instanceof ConnectException) {
            message = "Connection exception";
        } else if (e instanceof ApiException) {
            // For ApiException both code and message come from the exception, with a fixed
            // fallback when the message is empty.
            code = ((ApiException) e).getCode();
            message = e.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = "Server exception!";
            }
        }

        // Notify listener of error
        boolean hasMessage = true;
        // An unlisted error whose getMessage() is null or empty gets a fixed message, so every
        // failure reaches onFailure.
        if (message == null || message.length() == 0) {
            hasMessage = false;
        }
        if (hasMessage) {
            onFailure(message, code);
        } else {
            onFailure("Unknown exception", code);
        }
    }

    @Override
    public void onNext(T t) {
        // Every emitted value is passed on; with a multi-value stream onSuccess runs once per
        // item.
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }

    /**
     * @param errorMessage 返回错误提示
     * @param errorCode 返回错误码
     */
    public abstract void onFailure(String errorMessage, int errorCode);

    public abstract void onSuccess(T t);
}
