package com.zalmevel.common.base.entity.result;

/**
 * Stand-in for the host platform's WeaResult: a code, a message and the data.
 */
public class WeaResult<T> {

    private final int code;
    private final String msg;
    private final T data;

    public WeaResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
