/*
 * A generic code/msg/data response whose success is decided by matching code against
 * ResultEnums.SUCCESS. The data constructor always builds a success; the code/msg constructor
 * leaves data null.
 */
package com.zalmevel.rpa.sdk.mq.bean;

import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;

/**
 * MQ授权与状态接口的返回 {"code","msg","data"}
 */
public class ResponseModel<T> {

    private String code;
    private String msg;
    private T data;

    public ResponseModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ResponseModel(T data) {
        this.code = ResultEnums.SUCCESS.getCode();
        this.msg = ResultEnums.SUCCESS.getMsg();
        this.data = data;
    }

    /**
     * The SUCCESS code is the receiver of equals, so a null code gives false instead of throwing.
     */
    public boolean isSuccess() {
        return ResultEnums.SUCCESS.getCode().equals(code);
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
