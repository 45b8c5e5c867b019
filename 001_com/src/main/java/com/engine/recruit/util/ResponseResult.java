/*
 * Wraps API calls so that each returns a JSON string instead of throwing. Each run variant applies
 * the caller's function and logs the argument when the hrmSalary property log is "true".
 * Exceptions are mapped in a fixed order: CustomizeRunTimeException gives its own message,
 * ECException gives a cause's message, and any other exception gives the fixed text 系统异常!. Results
 * are wrapped with api_status plus data or errormsg; customRun instead returns the function result
 * serialized as it is, without that envelope.
 */
package com.engine.recruit.util;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.engine.core.exception.ECException;
import com.engine.recruit.exception.CustomizeRunTimeException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.general.BaseBean;
import weaver.hrm.User;

/**
 * 封装接口返回结果数据
 */
public class ResponseResult<T, R> {
    private final static Logger log = LoggerFactory.getLogger(ResponseResult.class);
    private static final long serialVersionUID = 1L;
    private final User user;
    private final BaseBean baseBean = new BaseBean();
    /**
     * Evaluated once per instance, so each new ResponseResult rereads the property.
     */
    private final Boolean isLog = "true".equals(baseBean.getPropValue("hrmSalary", "log"));

    public ResponseResult(User user) {
        this.user = user;
    }

    /**
     * 自定义执行api
     */
    public String customRun(Function<T, R> f, T t) {
        try {
            if (isLog) {
                log.info("run api , param {}", t);
            }
            // Serialized with Jackson; if that fails, getJsonString returns an empty string rather
            // than an error envelope.
            return getJsonString(f.apply(t));
        } catch (CustomizeRunTimeException e) {
            log.error("api run fail", e);
            return Error(e.getMessage());
        } catch (ECException e) {
            log.error("api run fail", e);
            Throwable cause = e.getCause();
            // Takes only the direct cause's message, falling back to the ECException's own message
            // when there is no cause.
            return Error(cause != null ? cause.getMessage() : e.getMessage());
        } catch (Exception e) {
            log.error("api run fail", e);
            return Error("系统异常!");
        }
    }

    /**
     * 执行api
     */
    public String run(Function<T, R> f, T t) {
        try {
            if (isLog) {
                log.info("run api , param {}", t);
            }
            return Ok(f.apply(t));
        } catch (CustomizeRunTimeException e) {
            log.error("api run fail", e);
            return Error(e.getMessage());
        } catch (ECException e) {
            log.error("api run fail", e);
            Throwable cause = e.getCause();
            return Error(cause != null ? cause.getMessage() : e.getMessage());
        } catch (Exception e) {
            log.error("api run fail", e);
            return Error("系统异常!");
        }
    }
    /**
     * 无返回结果的api
     */
    public String run(Consumer<T> f, T t) {
        try {
            if (isLog) {
                log.info("run api , param {}", t);
            }
            f.accept(t);
        } catch (CustomizeRunTimeException e) {
            log.error("api run fail", e);
            return Error(e.getMessage());
        } catch (ECException e) {
            log.error("api run fail", e);
            // Unlike the other variants, uses the deepest cause: an ECException caused by an
            // IllegalStateException caused by a SQLException reports the SQLException's message.
            return Error(ExceptionUtil.getRealMessage(e));
        } catch (Exception e) {
            log.error("api run fail", e);
            // The Consumer and Supplier forms also add the exception's own message under the key
            // error.
            return Error("系统异常!", e);
        }
        // Reached only when accept completes; gives {"api_status":true} with no data key.
        return Ok();
    }

    /**
     * 无参数的api
     */
    public String run(Supplier<R> f) {
        try {
            if (isLog) {
                log.info("run api");
            }
            return Ok(f.get());
        } catch (CustomizeRunTimeException e) {
            log.error("api run fail", e);
            return Error(e.getMessage());
        } catch (ECException e) {
            log.error("api run fail", e);
            Throwable cause = e.getCause();
            return Error(cause != null ? cause.getMessage() : e.getMessage());
        } catch (Exception e) {
            log.error("api run fail", e);
            return Error("系统异常!", e);
        }

    }
    /**
     * 返回json串
     */
    private static String getJsonString(Object apidatas){
        // A new ObjectMapper per call; on JsonProcessingException the stack trace is printed and
        // an empty string returned.
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writeValueAsString(apidatas);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String Ok() {
        Map<String, Object> apidatas = new HashMap<>();
        apidatas.put("api_status", true);
        // Written with fastjson with circular-reference detection disabled, so an object
        // referenced twice is written out in full rather than as a $ref.
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    private String Ok(R r) {
        Map<String, Object> apidatas = new HashMap<>();
        apidatas.put("api_status", true);
        apidatas.put("data", r);
        // Jackson keeps a null result as "data":null; the fastjson-written Error envelopes leave
        // out a null errormsg, because fastjson skips null map values by default.
        String success = getJsonString(apidatas);
        if (isLog) {
            log.info("run salary api success return {}", success);
        }
        return success;
    }

    private static String Error(String message) {
        Map<String, Object> apidatas = new HashMap<>();
        apidatas.put("api_status", false);
        apidatas.put("errormsg", message);
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static String Error(String message, Exception e) {
        Map<String, Object> apidatas = new HashMap<>();
        apidatas.put("api_status", false);
        apidatas.put("errormsg", message);
        apidatas.put("error", e.getMessage());
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }
}
