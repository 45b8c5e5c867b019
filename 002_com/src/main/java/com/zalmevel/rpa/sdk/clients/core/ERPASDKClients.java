/*
 * Provides static entry points that build an SDKCore and hand it to SdkClientFactory for each
 * client kind: shop, resume, sentiment and receipt. Each getter comes in two forms. The
 * no-argument form gets its core from ERPASDKInitUtils.genSDKCore() with no arguments. The
 * three-argument form builds the core from an explicit app key, secret key and host address. Every
 * call builds a new core before asking the factory.
 */
package com.zalmevel.rpa.sdk.clients.core;

import com.zalmevel.rpa.sdk.clients.application.receipt.ERPAReceiptSDKClient;
import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.application.sentiment.ERPASentimentSDKClient;
import com.zalmevel.rpa.sdk.clients.application.shop.ERPAShopSDKClient;
import com.zalmevel.rpa.sdk.clients.core.entity.SDKCore;
import com.zalmevel.rpa.sdk.clients.core.factory.SdkClientFactory;
import com.zalmevel.rpa.sdk.clients.core.utils.ERPASDKInitUtils;

/**
 * @Description 千里聆sdkClinet的工厂类, 返回指定的ERPA类型
 */
public class ERPASDKClients {
    /**
     * Passes a null app mark, so BaseSDKClient.available stops after the token check and never
     * queries whether an app is installed.
     */
    public static boolean available() {
        return available(null);
    }

    /**
     * Builds a new default core on every call, so each availability check goes through
     * SdkClientFactory.getBaseSDK again.
     */
    public static boolean available(String appMark) {
        return SdkClientFactory
            .getBaseSDK(ERPASDKInitUtils.genSDKCore())
            .available(appMark);
    }

    public static ERPAShopSDKClient getShopSDKClient() {
        SDKCore sdkCore = ERPASDKInitUtils.genSDKCore();
        return SdkClientFactory.getShopSDK(sdkCore);
    }

    public static ERPAShopSDKClient getShopSDKClient(String appKey, String secretKey, String hostAddress) {
        SDKCore sdkCore = ERPASDKInitUtils.genSDKCore(appKey, secretKey, hostAddress);
        return SdkClientFactory.getShopSDK(sdkCore);
    }

    public static ERPAResumeSDKClient getResumeSDKClient() {
        SDKCore sdkCore = ERPASDKInitUtils.genSDKCore();
        return SdkClientFactory.getResumeSDK(sdkCore);
    }

    public static ERPAResumeSDKClient getResumeSDKClient(String appKey, String secretKey, String hostAddress) {
        SDKCore sdkCore = ERPASDKInitUtils.genSDKCore(appKey, secretKey, hostAddress);
        return SdkClientFactory.getResumeSDK(sdkCore);
    }

    public static ERPASentimentSDKClient getSentimentSDKClient() {
        SDKCore sdkCore = ERPASDKInitUtils.genSDKCore();
        return SdkClientFactory.getSentimentSDK(sdkCore);
    }

    public static ERPASentimentSDKClient getSentimentSDKClient(String appKey, String secretKey, String hostAddress) {
        SDKCore sdkCore = ERPASDKInitUtils.genSDKCore(appKey, secretKey, hostAddress);
        return SdkClientFactory.getSentimentSDK(sdkCore);
    }

    public static ERPAReceiptSDKClient getReceiptSDKClient() {
        SDKCore sdkCore = ERPASDKInitUtils.genSDKCore();
        return SdkClientFactory.getReceiptSDK(sdkCore);
    }

    public static ERPAReceiptSDKClient getReceiptSDKClient(String appKey, String secretKey, String hostAddress) {
        SDKCore sdkCore = ERPASDKInitUtils.genSDKCore(appKey, secretKey, hostAddress);
        return SdkClientFactory.getReceiptSDK(sdkCore);
    }

}
