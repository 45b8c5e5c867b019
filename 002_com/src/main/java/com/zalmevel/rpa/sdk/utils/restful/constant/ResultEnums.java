/*
 * Maps each response code to a fixed message. `of` finds a constant by scanning `values()` in
 * declaration order, `is` tests a `ResData`'s code against a constant, and `format` fills a
 * template with a constant's code and message.
 */
package com.zalmevel.rpa.sdk.utils.restful.constant;

import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

/**
 * 返回码
 */
public enum ResultEnums {

    SUCCESS("0000", "请求成功"),
    ERROR("1111", "请求失败"),
    BUSSINESS_ERROR("1001", "业务异常"),
    RUN_OUT_ERROR("4001", "次数耗尽"),
    REJECTED_ERROR("4003", "服务拒绝");

    private final String code;
    private final String msg;

    ResultEnums(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 替换模板中的 {code} 与 {msg}
     */
    public String format(String template) {
        // Each `replace` swaps every occurrence. With `SUCCESS`, "{code}/{msg}" becomes "0000/"
        // followed by its msg.
        return template.replace("{code}", code).replace("{msg}", msg);
    }

    public boolean is(ResData<?> res) {
        // A null response never matches. Calling `equals` on the constant's own code also makes a
        // null response code a non-match instead of throwing.
        return res != null && code.equals(res.getCode());
    }

    /**
     * 未知的返回码取 ERROR
     */
    public static ResultEnums of(String code) {
        for (ResultEnums value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        // A null code also ends here, because `equals` on a constant's non-null code returns false
        // for null.
        return ERROR;
    }
}
