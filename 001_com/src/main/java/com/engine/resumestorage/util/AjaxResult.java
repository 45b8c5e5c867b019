/*
 * Wraps an API answer as code, message and data; ok gives code 200 with a fixed success message,
 * error gives 500 with null data.
 */
package com.engine.resumestorage.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口返回结果
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AjaxResult<T> {

    private int code;
    private String msg;
    private T data;

    public static <T> AjaxResult<T> ok(T data) {
        return new AjaxResult<T>(200, "操作成功", data);
    }

    public static <T> AjaxResult<T> error(String msg) {
        return new AjaxResult<T>(500, msg, null);
    }
}
