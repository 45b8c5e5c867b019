/*
 * Holds a service result as code, msg, detail and data, with setters that return this so calls
 * chain. The assert methods return this on success and otherwise throw an RpaRuntimeException
 * built from the result. Static factories build success or failure results, deserialize rebuilds
 * one from JSON with typed data, and toString and toMap serialize through Json.
 */
package com.zalmevel.rpa.sdk.utils.restful.entity;

import cn.hutool.core.lang.ParameterizedTypeImpl;

import com.zalmevel.rpa.sdk.clients.core.assertion.ErrorCodeHandler;
import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.Res;
import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaRuntimeException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 返回实体类
 *@param <T>
 */
public final class ResData<T> implements Serializable {

    static Logger logger = LoggerFactory.getLogger(ResData.class);

    /**
     * Success depends only on this field matching the SUCCESS code; null or any other value counts
     * as failure.
     */
    private String code;
    private String msg;
    private String detail;
    private T data;

    public String getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getDetail() {
        return this.detail;
    }

    public T getData() {
        return this.data;
    }


    public boolean isSuccess() {
        return ResultEnums.SUCCESS.getCode().equals(this.code);
    }

    /**
     * Sets code and msg together from the enum; a later setMsg replaces the message, as
     * buildFailed(type, msg) does.
     */
    public ResData<T> setEnum(ResultEnums type) {
        return this.setCode(type.getCode()).setMsg(type.getMsg());
    }

    public ResData<T> setCode(String code) {
        this.code = code;
        return this;
    }

    public ResData<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public ResData<T> setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public ResData<T> setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * 如果失败就报异常
     * @return this
     * @throws RpaRuntimeException 如果失败
     */
    public ResData<T> assertIfFailed() {
        if (isSuccess()) return this;
        throw RpaRuntimeException.of(this).shift(1);
    }

    /**
     * 如果失败就报异常
     * @return this
     * @throws RpaRuntimeException 如果失败
     */
    public ResData<T> assertIfFailed(boolean simple) {
        if (isSuccess()) return this;
        throw RpaRuntimeException.of(this).shift(1).simple(simple);
    }


    public ResData<T> assertIfFailed(String mark) {
        if (isSuccess()) {
            // Logs the mark with the full JSON of this result only on success; failures throw
            // without logging here.
            logger.info("{} {}", mark, this);
            return this;
        }
        throw RpaRuntimeException.of(this).shift(1);
    }

    /**
     * 断言
     * @param func 断言方法
     * @return this
     * @throws RpaRuntimeException 如果断言方法返回 true
     */
    public ResData<T> assertWhen(Predicate<ResData<T>> func) {
        // The opposite of the other asserts: a predicate that returns true means failure, so r ->
        // r.getData() == null throws on empty data.
        if (!func.test(this)) return this;
        throw RpaRuntimeException.of(this).shift(1);
    }

    public ResData<T> assertHandle(ErrorCodeHandler validator) {
        // The handler decides whether to throw; when it does not, this method returns this.
        validator.accept(this);
        return this;
    }

    @Override
    public String toString() {
        try {
            return Json.of(this).toString();
        } catch (Throwable t) {
            // The five-character tag goes into both the error log and the fallback detail, linking
            // a response to its log entry.
            String random = StringUtil.random(5);
            logger.error("[F{}]转换返回值失败, 返回值{}", random, data, t);
            // The fallback is hand-built JSON with code 1000, because Json serialization has just
            // failed.
            return ("{\"code\":\"1000\",\"msg\":\"数据序列化异常\",\"detail\":\"错误码:F" + random + "\"}");
        }
    }

    public String toString(boolean debug) {
        // Unlike toString, a serialization error here reaches the caller instead of producing the
        // fallback.
        String s = Json.of(this).toString();
        logger.debug("调试打印返回值: {}", s);
        return s;
    }

    public Map<String, Object> toMap() {
        try {
            return Json.of(this).toMap();
        } catch (Throwable t) {
            String random = StringUtil.random(5);
            logger.error("[F{}]转换返回值失败, 返回值{}", random, this, t);
            return (Res.set("code", "1000").set("msg", "数据序列化异常").set("detail", StringUtil.format("错误码:F{}", random)));
        }
    }

    public Map<String, Object> toMap(boolean ignoreNull) {
        try {
            // ignoreNull is passed on to Json.toMap; on failure this returns the same fallback as
            // toMap().
            return Json.of(this).toMap(ignoreNull);
        } catch (Throwable t) {
            String random = StringUtil.random(5);
            logger.error("[F{}]转换返回值失败, 返回值{}", random, this, t);
            return (Res.set("code", "1000").set("msg", "数据序列化异常").set("detail", StringUtil.format("错误码:F{}", random)));
        }
    }

    /**
     * 构建实例
     * @param data 数据
     * @return ResData
     */
    public static <T> ResData<T> buildSucceed(T data) {
        // Success results take code and msg from ResultEnums.SUCCESS; detail stays null.
        return new ResData<T>().setEnum(ResultEnums.SUCCESS).setData(data);
    }

    public static <T> ResData<T> buildFailed(ResultEnums type) {
        return new ResData<T>().setEnum(type);
    }

    public static <T> ResData<T> buildFailed(ResultEnums type, String msg) {
        return new ResData<T>().setEnum(type).setMsg(msg);
    }

    public static <T> ResData<T> buildFailed(String code, String msg) {
        return new ResData<T>().setCode(code).setMsg(msg);
    }

    public static <T> ResData<T> deserialize(String json, Class<T> genericType) {
        // Builds the runtime type ResData<genericType> so data is read as that class, e.g.
        // deserialize(s, User.class) returns ResData<User>.
        Type type = new ParameterizedTypeImpl(new Type[]{genericType}, null, ResData.class);
        return Json.of(json).toEntity(type);
    }

    /**
     * Accepts any Type, so nested generics such as ResData<List<User>> can be described with a
     * ParameterizedType.
     */
    public static <T> ResData<T> deserializeComplex(String json, Type genericType) {
        Type type = new ParameterizedTypeImpl(new Type[]{genericType}, null, ResData.class);
        return Json.of(json).toEntity(type);
    }

}
