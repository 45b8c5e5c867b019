package com.zalmevel.common.base.enumeration.result;

/**
 * Stand-in for the host platform's result codes: only SUCCESS is used.
 */
public enum WeaResultCodeEnum {

    SUCCESS(200, "success");

    private final int code;
    private final String msg;

    WeaResultCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
