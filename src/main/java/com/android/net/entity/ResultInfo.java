package com.android.net.entity;

/**
 * The envelope of every server answer: {"code":1,"message":"...","data":...}. Only code 1 is a
 * success.
 */
public class ResultInfo<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
