package com.zalmevel.rpa.sdk.clients.core.enums.interfaces;

public interface AppSkipTo {

    /**
     * 处理appSkip
     *
     * @param appSkip base64
     * @return String url
     */
    String generate(String appSkip);
}
