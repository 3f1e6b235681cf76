package com.soltevik.bkgc.entity;

/**
 * The server envelope of every ApiService answer: {code, msg, data}. Code 200 is success; any
 * other code reaches ApiCallback.onFailure through ApiException.
 */
public class BaseResponseBean<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
