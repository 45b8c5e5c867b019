/*
 * Implements SDKCore on top of two credentials that subclasses supply through getVerify1 and
 * getVerify2, plus a fixed host address. The credentials feed token requests, message
 * subscriptions and the unify mark that identifies the core. The public key is fetched from the
 * server once per instance, decrypted with AES in ECB mode and cached. Callbacks are remembered
 * per topic, so a given callback is subscribed only once per topic on this instance.
 */
package com.zalmevel.rpa.sdk.clients.core.utils;

import com.zalmevel.rpa.sdk.SdkClient;
import com.zalmevel.rpa.sdk.clients.core.entity.SDKCore;
import com.zalmevel.rpa.sdk.domain.GenerateUserTokenModel;
import com.zalmevel.rpa.sdk.exception.RpaConnectionException;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.mq.core.Subscribe;
import com.zalmevel.rpa.sdk.request.GenerateUserTokenRequest;
import com.zalmevel.rpa.sdk.request.GetPublicKeyRequest;
import com.zalmevel.rpa.sdk.response.ResponseData;
import com.zalmevel.rpa.sdk.utils.JSONUtils;
import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.crypto.Crypto;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.MapParam;
import com.zalmevel.rpa.sdk.utils.restful.BizExt;
import com.zalmevel.rpa.sdk.utils.stream.StreamUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.CipherInputStream;

/**
 * SDK接口的工具类方法
 *
 */
public abstract class AbstractSDKCore implements SDKCore {

    /**
     * 公钥的解密密钥
     */
    private static final String key = "YOUR_AES_KEY_16B";

    /**
     * Null until the first successful getPubKey; volatile so the double-checked read outside the
     * lock sees a fully assigned array.
     */
    private volatile byte[] pubKey;

    private final String hostAddress;

    /**
     * Maps a topic name to the callbacks already subscribed through this instance; each topic's
     * concurrent set is created on first use.
     */
    private final Map<String, Set<Callback>> callbackCache = new ConcurrentHashMap<>();

    public AbstractSDKCore(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    /**
     * 获取appKey
     *
     * @return string
     */
    @Override
    public String getAppKey() {
        return getVerify1();
    }

    protected abstract String getVerify1();

    protected abstract String getVerify2();

    @Override
    public String getHostAddress() {
        return hostAddress;
    }

    @Override
    public AppSkip getSingleSignOn(String uri) {
        // Encodes the URI bytes, in the platform default charset, as Base64, the form that AppSkip
        // later passes to AppSkipTo.generate.
        String appSkip = StringUtil.toBase64(uri.getBytes());
        return new AppSkip(appSkip);
    }


    /**
     * 获取Token
     *
     * @return token
     */
    @Override
    public String getToken(SdkClient sdkClient) {
        // The token request carries an empty parameter map, with verify1 in the model and verify2
        // on the request.
        Map<String, String> params = new HashMap<>();
        GenerateUserTokenModel model = new GenerateUserTokenModel(params, getVerify1());
        GenerateUserTokenRequest request = new GenerateUserTokenRequest(model, getVerify2());
        String result = sdkClient.execute(request);
        // Parsed against the raw ResponseData class: a null parse reports the raw result, an
        // unsuccessful response reports the server's message, and otherwise the data field is
        // returned as the token.
        ResponseData<String> responseData = JSONUtils.fromJson(result, ResponseData.class);
        if (responseData == null) {
            throw new RpaSdkException("无法获取token, result=" + result);
        } else if (!responseData.isSuccess()) {
            throw new RpaSdkException("获取token失败, 因为:" + responseData.getMsg());
        }
        return responseData.getData();
    }

    /**
     * 获取公钥
     */
    @Override
    public byte[] getPubKey(SdkClient sdkClient) {
        if (pubKey == null) {
            // The lock string includes the unify mark, so cores with identical credentials and
            // host serialise their first fetch; the inner check skips the request once another
            // thread has set pubKey.
            synchronized (("getPubKey:" + getUnifyMark()).intern()) {
                if (pubKey == null) {
                    GetPublicKeyRequest request = new GetPublicKeyRequest();
                    String responseJson = sdkClient.execute(request);
                    MapParam mapParam = Json.of(responseJson).toMapParam();
                    String data = mapParam.getString("data");
                    // base64处理获取真实数据
                    // 此处认为是不过长的base64数据，所以直接全部读出
                    byte[] bytes = StringUtil.fromBase64(data);
                    // Decrypts the Base64-decoded payload with the key field in ECB mode; the
                    // plaintext is itself Base64 text and is decoded once more into the stored key
                    // bytes.
                    try (CipherInputStream decrypt = Crypto.AES.ECB.decrypt(key.getBytes(), bytes)) {
                        byte[] pubkeyBase64 = BizExt.attempt("读取解密流", () -> StreamUtil.buf1024.read(decrypt));
                        String pubkeybase64str = new String(pubkeyBase64);
                        pubKey = StringUtil.fromBase64(pubkeybase64str);
                    } catch (IOException ignored) {
                        return BizExt.breaks("解密流关闭出错");
                    }
                }
            }
        }

        return pubKey;
    }

    @Override
    public String getUnifyMark() {
        // Joins both credentials and the host; for example, verify1 a, verify2 b and host h give
        // v1:a|v2:b|h:h, which the client factory also uses in its cache key.
        return String.format("v1:%s|v2:%s|h:%s", getVerify1(), getVerify2(), getHostAddress());
    }

    @Override
    public void registCallbacks(String topic, Callback... callbacks) throws RpaConnectionException {
        if (callbacks == null) {
            return;
        }
        Subscribe subscribe = new Subscribe(getVerify1(), getVerify2(), getHostAddress(), topic);
        // The filter keeps a callback only when add on the topic's set returns true, so callbacks
        // already registered for that topic, or repeated within this call, are dropped, and a null
        // topic is stored under the key null. Subscribe still executes with an empty array when
        // every callback was dropped.
        List<Callback> cs = Stream.of(callbacks).filter(callbackCache.computeIfAbsent(String.valueOf(topic), t -> ConcurrentHashMap.newKeySet())::add).collect(Collectors.toList());
        subscribe.execute(cs.toArray(new Callback[0]));
    }
}
