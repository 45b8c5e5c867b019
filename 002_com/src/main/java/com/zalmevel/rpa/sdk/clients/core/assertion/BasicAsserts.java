/*
 * Holds the standard response checks; each handler throws when its condition matches a ResData and
 * otherwise does nothing.
 */
package com.zalmevel.rpa.sdk.clients.core.assertion;

import com.zalmevel.rpa.sdk.clients.core.assertion.exception.RejectedException;
import com.zalmevel.rpa.sdk.clients.core.assertion.exception.RunOutException;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;

public class BasicAsserts {
    // 请求成功
    public static ErrorCodeHandler NOT_SUCCESS = t -> {
        // Catches any non-success response, including run-out or rejected ones if this check runs
        // before the specific ones.
        if (!t.isSuccess()) {
            throw new RpaSdkException("请求失败, " + t.getMsg());
        }
    };

    // 额度错误
    public static ErrorCodeHandler RUN_OUT_ERROR = t -> {
        // Appends the server message to the exception text, as every check here does.
        if (ResultEnums.RUN_OUT_ERROR.is(t)) {
            throw new RunOutException("请求失败(次数耗尽), " + t.getMsg());
        }
    };

    // 拒绝错误
    public static ErrorCodeHandler REJECTED_ERROR = t -> {
        if (ResultEnums.REJECTED_ERROR.is(t)) {
            throw new RejectedException("请求失败(服务拒绝), " + t.getMsg());
        }
    };

}
