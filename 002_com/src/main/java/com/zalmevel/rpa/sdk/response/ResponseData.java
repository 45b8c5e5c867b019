/*
 * A generic code/msg/data response with no constructor or setters, so its fields are filled from
 * outside. isSuccess compares the code with ResultEnums.SUCCESS and gives false for a null code.
 */
package com.zalmevel.rpa.sdk.response;

import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;

/**
 * 服务端返回 {"code","msg","data"}
 */
public class ResponseData<T> {

    private String code;
    private String msg;
    private T data;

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
