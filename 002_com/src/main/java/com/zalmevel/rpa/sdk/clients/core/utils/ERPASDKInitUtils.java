/*
 * Builds the SDKCore used inside the host application from credentials found at runtime by
 * reflection. genSDKCore first asks the configuration service named in BaseSDKConfig for verify1,
 * verify2 and the host. If that reflection fails, it reads the first row of the rpa_key table
 * through the RecordSet class instead. Either path stores its result in one static field, so later
 * calls return the same core, while the three-argument overload skips lookup and caching entirely.
 */
package com.zalmevel.rpa.sdk.clients.core.utils;

import com.zalmevel.rpa.sdk.clients.core.BaseSDKConfig;
import com.zalmevel.rpa.sdk.clients.core.entity.SDKCore;
import com.zalmevel.rpa.sdk.exception.RpaAuthException;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.utils.reflect.ReflectUtils;
import com.zalmevel.rpa.sdk.utils.reflect.exception.ReflectException;

/**
 * 内部使用 初始化SDKCore 需要的搭载在应用方环境中
 *
 */
public class ERPASDKInitUtils {

    /**
     * Shared by both lookup paths; volatile so the unlocked check in genSDKCore sees a fully built
     * core.
     */
    private static volatile SDKCore sdkCoreCache = null;

    /**
     * 全局单一配置，不考虑多租户的情况
     */
    public static SDKCore genSDKCore() {
        if (sdkCoreCache == null) {
            // A string literal is interned, so every caller locks the same object, and the second
            // check keeps a thread that waited from repeating the lookup.
            synchronized ("genSDKCore") {
                if (sdkCoreCache == null) {
                    try {
                        // Class and method names come from BaseSDKConfig; any ReflectException
                        // from here through the getter calls switches to the table lookup.
                        final Class<?> RpaKeyConfigServiceImplClass = ReflectUtils.getClass(BaseSDKConfig.RPA_KEY_CONFIG_SERVICE_IMPL);
                        final Class<?> RpaKeyConfigClass = ReflectUtils.getClass(BaseSDKConfig.RPA_KEY_CONFIG);
                        Object rpaKeyConfigServiceImpl = ReflectUtils.singletonInstance(RpaKeyConfigServiceImplClass);
                        Object rpaKeyConfig = ReflectUtils.invokeObjectMethod(rpaKeyConfigServiceImpl, RpaKeyConfigServiceImplClass, BaseSDKConfig.GET_RPA_KEY_CONFIG);
                        Object verify1Object = ReflectUtils.invokeObjectMethod(rpaKeyConfig, RpaKeyConfigClass, BaseSDKConfig.GET_VERIFY1);
                        Object verify2Object = ReflectUtils.invokeObjectMethod(rpaKeyConfig, RpaKeyConfigClass, BaseSDKConfig.GET_VERIFY2);
                        Object hostAddressObject = ReflectUtils.invokeObjectMethod(rpaKeyConfig, RpaKeyConfigClass, BaseSDKConfig.GET_HOST);
                        // The checks run in order, so a missing appKey is reported even when the
                        // secret and host are missing as well.
                        if (verify1Object == null) {
                            throw new RpaAuthException("未配置千里聆appKey");
                        } else if (verify2Object == null) {
                            throw new RpaAuthException("未配置千里聆secretKey");
                        } else if (hostAddressObject == null) {
                            throw new RpaSdkException("获取千里聆主机地址失败");
                        }
                        // The values are captured as objects and converted with String.valueOf on
                        // each call.
                        sdkCoreCache = new AbstractSDKCore(String.valueOf(hostAddressObject)) {
                            @Override
                            protected String getVerify1() {
                                return String.valueOf(verify1Object);
                            }

                            @Override
                            protected String getVerify2() {
                                return String.valueOf(verify2Object);
                            }
                        };
                    } catch (ReflectException e) {
                        // Runs while the lock is still held; genSDKCoreSQL assigns sdkCoreCache
                        // itself, and its failures propagate as RpaSdkException.
                        return genSDKCoreSQL();
                    }
                }
            }
        }
        return sdkCoreCache;
    }

    private static SDKCore genSDKCoreSQL() {
        try {
            final Class<?> RecordSetClass = ReflectUtils.getClass("weaver.conn.RecordSet");
            Object recordSet = ReflectUtils.newInstance(RecordSetClass);
            // Only the first row is read, with app_key, secret_key and rpa_host supplying verify1,
            // verify2 and the host.
            ReflectUtils.invokeObjectMethod(recordSet, RecordSetClass, "executeQuery", "select * from rpa_key", new Object[0]);
            Object hasNext = ReflectUtils.invokeObjectMethod(recordSet, RecordSetClass, "next");
            // An empty table ends the lookup here with an error instead of a core.
            if (!(boolean) hasNext) {
                throw new RpaSdkException("获取千里聆非标包配置失败, 无法查询rpa_key表");
            }
            Object verify1Object = ReflectUtils.invokeObjectMethod(recordSet, RecordSetClass, "getString", "app_key");
            Object verify2Object = ReflectUtils.invokeObjectMethod(recordSet, RecordSetClass, "getString", "secret_key");
            Object hostAddressObject = ReflectUtils.invokeObjectMethod(recordSet, RecordSetClass, "getString", "rpa_host");
            if (verify1Object == null) {
                throw new RpaAuthException("未配置千里聆appKey");
            } else if (verify2Object == null) {
                throw new RpaAuthException("未配置千里聆secretKey");
            } else if (hostAddressObject == null) {
                throw new RpaSdkException("获取千里聆主机地址失败");
            }
            sdkCoreCache = new AbstractSDKCore(String.valueOf(hostAddressObject)) {
                @Override
                protected String getVerify1() {
                    return String.valueOf(verify1Object);
                }

                @Override
                protected String getVerify2() {
                    return String.valueOf(verify2Object);
                }
            };
        } catch (ReflectException e) {
            // A reflection failure on this path is wrapped in RpaSdkException, and there is no
            // further fallback.
            throw new RpaSdkException("获取千里聆认证配置失败，请检查非标包是否正确安装", e);
        }

        return sdkCoreCache;
    }

    /**
     * Neither cached nor checked for null, so each call yields a separate core, though its unify
     * mark matches that of any other core built from the same three values.
     */
    public static SDKCore genSDKCore(final String verify1, final String verify2, final String host) {
        return new AbstractSDKCore(host) {
            @Override
            protected String getVerify1() {
                return verify1;
            }

            @Override
            protected String getVerify2() {
                return verify2;
            }
        };
    }

}
