/*
 * Serves as the shared base for the SDK clients. It pairs an SdkClient, built from the core's host
 * address, with the SDKCore, which supplies tokens, the public key, single sign-on links, callback
 * registration and the unify mark. Every request and download helper first asks the core for a
 * token, passing in this class's SdkClient, and then delegates to that same SdkClient, so
 * subclasses never handle tokens themselves. available() reports whether a token can be obtained
 * and, when an app mark is given, whether the server confirms that app is installed.
 */
package com.zalmevel.rpa.sdk.clients.core;

import com.zalmevel.rpa.sdk.SdkClient;
import com.zalmevel.rpa.sdk.clients.core.entity.SDKCore;
import com.zalmevel.rpa.sdk.clients.core.utils.AppSkip;
import com.zalmevel.rpa.sdk.exception.RpaAuthException;
import com.zalmevel.rpa.sdk.exception.RpaConnectionException;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.request.business.common.CheckAppInstalledRequest;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedRequest;
import com.zalmevel.rpa.sdk.utils.LogUtil;
import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

import java.io.BufferedInputStream;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class BaseSDKClient {
    private final SdkClient sdkClient;
    private final SDKCore sdkCore;
    
    /**
     * Builds the SdkClient once, from the core's host address; a null core fails right here with a
     * NullPointerException.
     */
    protected BaseSDKClient(SDKCore sdkCore) {
        this.sdkClient = new SdkClient(sdkCore.getHostAddress());
        this.sdkCore = sdkCore;
    }
    
    protected String doRequest(SdkEmbeddedRequest request) {
        return this.sdkClient.execute(request, getToken());
    }
    
    protected String doRequest(SdkEmbeddedRequest request, String id) {
        return this.sdkClient.execute(request, getToken(), id);
    }
    
    protected void download(SdkEmbeddedRequest request, Consumer<BufferedInputStream> consumer) {
        this.sdkClient.download(request, getToken(), consumer);
    }
    
    protected void download(SdkEmbeddedRequest request, BiConsumer<String, BufferedInputStream> consumer) {
        this.sdkClient.download(request, getToken(), consumer);
    }
    
    protected AppSkip sso(String uri) {
        return sdkCore.getSingleSignOn(uri);
    }
    
    /**
     * Is package-private and goes back to the core on every call, so each doRequest or download
     * triggers its own token lookup.
     */
    String getToken() throws RpaSdkException {
        return sdkCore.getToken(this.sdkClient);
    }
    
    protected byte[] getPubkey() throws RpaSdkException {
        return sdkCore.getPubKey(this.sdkClient);
    }
    
    /**
     * Wraps the RpaConnectionException raised by the core in an RpaSdkException with a failure
     * message, so callers only ever see RpaSdkException.
     */
    protected void registCallback(String topic, Callback... callbacks) {
        try {
            sdkCore.registCallbacks(topic, callbacks);
        } catch (RpaConnectionException e) {
            throw new RpaSdkException("开启事件监听失败", e);
        }
    }
    
    protected String getUnifyMark() {
        return this.sdkCore.getUnifyMark();
    }
    
    /**
     * Returns false when the token is blank or when fetching it or the install check throws
     * RpaAuthException or RpaSdkException; these failures are logged at info level. A blank or
     * null appMark returns true right after the token check. Otherwise the result is the success
     * flag of the deserialized install-check response.
     */
    public boolean available(String appMark) {
        try {
            String token = sdkCore.getToken(sdkClient);
            if (StringUtil.isBlank(token)) {
                return false;
            }
            if (StringUtil.isBlank(appMark)) {
                return true;
            }
            CheckAppInstalledRequest request = new CheckAppInstalledRequest(appMark);
            // Reuses the token fetched above instead of going through doRequest, so the check
            // needs only one token lookup.
            String responseJson = this.sdkClient.execute(request, token);
            ResData<Void> response = ResData.deserialize(responseJson, Void.class);
            return response.isSuccess();
        } catch (RpaAuthException | RpaSdkException e) {
            LogUtil.info("千里聆SDK不可用, 因为: ", e.getMessage());
            return false;
        }
    }
}
