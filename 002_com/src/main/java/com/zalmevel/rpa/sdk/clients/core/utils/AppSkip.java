/*
 * Holds the Base64-encoded URI from SDKCore.getSingleSignOn and hands it to any AppSkipTo target
 * to build a redirect URL.
 */
package com.zalmevel.rpa.sdk.clients.core.utils;

import com.zalmevel.rpa.sdk.clients.core.enums.interfaces.AppSkipTo;

/**
 * 用来配合SingleSignOn实现免密登录
 *
 */
public class AppSkip {

    private final String appSkip;

    public AppSkip(String appSkip) {
        this.appSkip = appSkip;
    }

    public String forward(AppSkipTo target) {
        return target.generate(appSkip);
    }

}
