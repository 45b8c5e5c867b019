/*
 * Builds single-sign-on redirect URLs from an encoded appSkip value, with one constant per target
 * environment, each pairing a base path with parameters encoded by ParamUtils. E9 produces its URL
 * directly through generate, while E10 needs prepare(appId) first and then generates through the
 * object it returns. The enum's own prepare and generate throw UnsupportedOperationException, so
 * each constant supports only the path it overrides.
 */
package com.zalmevel.rpa.sdk.clients.core.enums;

import com.zalmevel.rpa.sdk.clients.core.BaseSDKConfig;
import com.zalmevel.rpa.sdk.clients.core.enums.interfaces.AppSkipTo;
import com.zalmevel.rpa.sdk.utils.ParamUtils;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 跳转地址，专为应用提供
 *
 */
public enum SkipTo implements AppSkipTo {
    /**
     * 跳转到OA的环境
     */
    E9(BaseSDKConfig.ssoPrefix) {
        @Override
        public String generate(String appSkip) {
            // The parameter name comes from BaseSDKConfig.ssoParam, and the encoded result is
            // appended directly after the E9 base.
            Map<String, Object> params = Res.set(BaseSDKConfig.ssoParam, appSkip);
            String urlEncodedParam = ParamUtils.buildUrlEncodedParam(params);
            return E9.baseUri + urlEncodedParam;
        }

    },
    /**
     * 跳转到ERPA环境
     */
    E10("/second/sp/integration/loginSingle") {
        @Override
        public AppSkipTo prepare(final String appId) {
            return new AppSkipTo() {
                @Override
                public String generate(String appSkip) {
                    // LinkedHashMap keeps appId ahead of appSkip in the encoded output, and appId
                    // is captured from prepare, so each prepared object is bound to one
                    // application.
                    Map<String, Object> params = new LinkedHashMap<>();
                    params.put("appId", appId);
                    params.put("appSkip", appSkip);
                    String urlEncodedParam = ParamUtils.buildUrlEncodedParam(params);
                    return SkipTo.E10.baseUri + urlEncodedParam;
                }
            };
        }
    },
    ;

    private final String baseUri;

    SkipTo(String baseUri) {
        this.baseUri = baseUri;
    }

    public AppSkipTo prepare(String appId) {
        throw new UnsupportedOperationException("unsupported operation");
    }

    @Override
    public String generate(String appSkip) {
        throw new UnsupportedOperationException("unsupported operation");
    }
}
