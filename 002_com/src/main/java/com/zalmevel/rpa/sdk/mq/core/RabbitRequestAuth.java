/*
 * Fetches message-queue connection settings and reports subscription state over HTTP for one app
 * key. Every public call first gets a fresh user token through the SDK client. It then posts a
 * JSON body carrying that token to a path under the server URL, using the retrying helper. Finally
 * it parses the JSON reply with Gson into a generic response model. HTTP and parse failures
 * surface as RpaAuthException, while token failures surface as RpaSdkException.
 */
package com.zalmevel.rpa.sdk.mq.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmevel.rpa.sdk.SdkClient;
import com.zalmevel.rpa.sdk.domain.GenerateUserTokenModel;
import com.zalmevel.rpa.sdk.exception.RpaAuthException;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.mq.bean.RabbitProperties;
import com.zalmevel.rpa.sdk.mq.bean.ResponseModel;
import com.zalmevel.rpa.sdk.request.GenerateUserTokenRequest;
import com.zalmevel.rpa.sdk.response.ResponseData;
import com.zalmevel.rpa.sdk.utils.HttpClientUtils;
import com.zalmevel.rpa.sdk.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

public class RabbitRequestAuth {

    private String appKey;
    private String secretKey;
    private String serverUrl;
    private String topic;

    public RabbitRequestAuth(String appKey, String secretKey, String serverUrl, String topic) {
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.serverUrl = serverUrl;
        this.topic = topic;
    }

    /**
     * Returns the data part of the getMqAuth reply for the topic given at construction. An
     * unsuccessful reply or unparseable text ends in RpaAuthException, which carries the raw
     * result text.
     */
    public RabbitProperties getRabbitProperties() throws RpaSdkException, RpaAuthException {
        String token = getToken();
        if (null == token) {
            throw new RpaSdkException("sdk invoke [getToken] is null");
        }

        String url = serverUrl + REQUEST_URL;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userToken", token);
        paramMap.put("topic", topic);
        String result = getResult(url, JSONUtils.toJsonString(paramMap), "getAuth");
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
            // RabbitProperties object inside the model instead of a plain map.
            ResponseModel<RabbitProperties> model = gson.fromJson(result, new TypeToken<ResponseModel<RabbitProperties>>() {
            }.getType());
            assert model != null;
            if (!model.isSuccess()) {
                throw new RpaAuthException("sdk invoke [getAuth] return data is error: " + model.getMsg());
            }
            return model.getData();
        } catch (Exception e) {
            throw new RpaAuthException("sdk parse json is error, used [getAuth] return data, result=" + result, e);
        }

    }

    /**
     * Posts the state as its decimal string, together with the token, the app key and the topic
     * passed here rather than the field set at construction. The model is returned whether or not
     * it reports success; only a null parse result is rejected.
     */
    public ResponseModel<?> refreshStatus(String topic, int state) throws RpaSdkException, RpaAuthException {
        String token = getToken();

        if (null == token) {
            throw new RpaSdkException("sdk invoke [getToken] is null");
        }

        String url = serverUrl + REFRESH_STATE_URL;

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userToken", token);
        paramMap.put("appKey", appKey);
        paramMap.put("topic", topic);
        paramMap.put("state", String.valueOf(state));
        String result = getResult(url, JSONUtils.toJsonString(paramMap), "refreshStatus");
        try {
            Gson gson = new Gson();
            ResponseModel<Boolean> model = gson.fromJson(result, new TypeToken<ResponseModel<Boolean>>() {
            }.getType());
            if (model == null) {
                throw new RpaAuthException("sdk invoke [refreshStatus] return data is null");
            }
            return model;
        } catch (Exception e) {
            throw new RpaAuthException("sdk parse json is error, used [refreshStatus] return data, result=" + result, e);
        }
    }

    /**
     * Makes up to three POST attempts and returns the first body received. After failed attempt i
     * it waits 200 + i*500 ms, so 700, 1200 and 1700 ms for attempts 1 to 3, including a wait
     * after the final failure. Only the last error message is kept for the exception thrown when
     * no body arrived.
     */
    String getResult(String url, String jsonBody, String apiName) throws RpaAuthException {
        String result = null;
        String error = null;
        for (int i = 1; i < 4; i++) {
            try {
                result = HttpClientUtils.postWithJson(url, jsonBody);
                break;
            } catch (Exception e) {
                error = e.getMessage();
                try {
                    Thread.sleep(200L + i * 500L);
                } catch (InterruptedException interrupted) {
                    // Restores the interrupt flag and stops retrying; result stays null, so the
                    // method throws.
                    Thread.currentThread().interrupt();
                    break;
                }
                continue;
            }
        }
        if (null == result) {
            throw new RpaAuthException("sdk invoke [" + apiName + "] http request is error: " + error);
        }
        return result;
    }

    /**
     * Builds a token request with an empty parameter map, signed with the secret key, and sends it
     * through a new SdkClient on every call, so no token is kept between calls.
     */
    private String getToken() throws RpaSdkException {
        Map<String, String> params = new HashMap<>();
        GenerateUserTokenModel model = new GenerateUserTokenModel(params, appKey);
        GenerateUserTokenRequest request = new GenerateUserTokenRequest(model, secretKey);
        SdkClient sdkClient = new SdkClient(serverUrl);
        String result = null;
        try {
            result = sdkClient.execute(request);
        } catch (Exception e) {
            throw new RpaSdkException("sdk invoke [getToken] http request is error : " + e.getMessage(), e);
        }
        try {
            ResponseData<String> responseData = JSONUtils.fromJson(result, ResponseData.class);
            if (responseData == null || null == responseData.getData()) {
                throw new RpaSdkException("sdk invoke [getToken] return token is null , result=" + result);
            }
            return responseData.getData();
        } catch (Exception e) {
            throw new RpaSdkException("sdk parse json is error, used [getToken] return data, result=" + result, e);
        }
    }

    private final String REQUEST_URL = "/rpa/auth/app/user/getMqAuth";
    private final String REFRESH_STATE_URL = "/rpa/auth/app/user/refreshMqState";

}
