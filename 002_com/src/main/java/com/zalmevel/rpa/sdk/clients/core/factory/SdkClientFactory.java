/*
 * Creates domain SDK clients and keeps one instance per domain and per SDKCore identity in a
 * process-wide cache. Each typed getter passes a fixed mark to getSDKClient. That method checks
 * the mark against the constructor table, builds a cache key from the mark and the core's unify
 * mark, and creates the client at most once per key under double-checked locking. getBaseSDK
 * bypasses the cache.
 */
package com.zalmevel.rpa.sdk.clients.core.factory;

import com.zalmevel.rpa.sdk.clients.application.receipt.ERPAReceiptSDKClient;
import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.application.sentiment.ERPASentimentSDKClient;
import com.zalmevel.rpa.sdk.clients.application.shop.ERPAShopSDKClient;
import com.zalmevel.rpa.sdk.clients.core.BaseSDKClient;
import com.zalmevel.rpa.sdk.clients.core.entity.SDKCore;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.impl.ERPAReceiptSDKClientImpl;
import com.zalmevel.rpa.sdk.impl.ERPAResumeSDKClientImpl;
import com.zalmevel.rpa.sdk.impl.ERPASentimentSDKClientImpl;
import com.zalmevel.rpa.sdk.impl.ERPAShopSDKClientImpl;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * sdk的工厂方法
 *
 */
public class SdkClientFactory {

    /**
     * Keyed by mark plus SDKCore.getUnifyMark(), so two core objects with the same credentials and
     * host share one client; for example, a shop client for mark v1:a|v2:b|h:c is stored under
     * shop:getClient:v1:a|v2:b|h:c.
     */
    private static final Map<String, BaseSDKClient> SDKClientCache = new ConcurrentHashMap<>();

    /**
     * Maps each mark to a constructor taking the SDKCore; a mark absent here makes getSDKClient
     * throw before any cache lookup.
     */
    private static final Map<String, Function<SDKCore, ? extends BaseSDKClient>> factory = Res.map()
            .set("shop", (Function<SDKCore, BaseSDKClient>) ERPAShopSDKClientImpl::new)
            .set("resume", (Function<SDKCore, BaseSDKClient>) ERPAResumeSDKClientImpl::new)
            .set("sentiment", (Function<SDKCore, BaseSDKClient>) ERPASentimentSDKClientImpl::new)
            .set("receipt", (Function<SDKCore, BaseSDKClient>) ERPAReceiptSDKClientImpl::new)
            .immutable();

    /**
     * 生成基础的sdkClient
     */
    public static BaseSDKClient getBaseSDK(SDKCore sdkCore) {
        // The empty body makes an anonymous subclass, so every call returns a new instance that is
        // never cached.
        return new BaseSDKClient(sdkCore) {
        };
    }

    /**
     * 获取百货领域的sdkClient
     */
    public static ERPAShopSDKClient getShopSDK(SDKCore sdkCore) {
        return (ERPAShopSDKClient) getSDKClient(sdkCore, "shop");
    }

    /**
     * 获取简历筛选领域的sdkClient
     */
    public static ERPAResumeSDKClient getResumeSDK(SDKCore sdkCore) {
        return (ERPAResumeSDKClient) getSDKClient(sdkCore, "resume");
    }

    /**
     * 获取舆情分析领域的sdkClient
     */
    public static ERPASentimentSDKClient getSentimentSDK(SDKCore sdkCore) {
        return (ERPASentimentSDKClient) getSDKClient(sdkCore, "sentiment");
    }

    public static ERPAReceiptSDKClient getReceiptSDK(SDKCore sdkCore) {
        return (ERPAReceiptSDKClient) getSDKClient(sdkCore, "receipt");
    }

    private static <I extends BaseSDKClient> I getSDKClient(SDKCore sdkCore, final String mark) {
        if (!factory.containsKey(mark)) {
            throw new RpaSdkException("不存在此实例的构造方法");
        }
        String sdkUnifyKey = String.format("%s:getClient:%s", mark, sdkCore.getUnifyMark());
        BaseSDKClient baseSDKClient = SDKClientCache.get(sdkUnifyKey);
        if (baseSDKClient == null) {
            // Locks on the interned key string so concurrent callers for the same key wait on one
            // another, and the second lookup keeps a thread that waited from building a second
            // client.
            synchronized (sdkUnifyKey.intern()) {
                baseSDKClient = SDKClientCache.get(sdkUnifyKey);
                if (baseSDKClient == null) {
                    try {
                        // Any exception from the constructor is wrapped in RpaSdkException before
                        // put runs, so nothing is cached and the next call tries again.
                        baseSDKClient = factory.get(mark).apply(sdkCore);
                        SDKClientCache.put(sdkUnifyKey, baseSDKClient);
                    } catch (Exception e) {
                        throw new RpaSdkException("生成SDKClient实例失败", e);
                    }
                }
            }
        }
        return (I) baseSDKClient;
    }
}
