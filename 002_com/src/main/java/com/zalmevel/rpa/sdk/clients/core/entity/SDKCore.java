/*
 * Supplies what a client needs from its configuration: the host address and app key, tokens and
 * the public key fetched through a given SdkClient, single sign-on links, the unify mark, and
 * callback registration by topic, which may fail with RpaConnectionException.
 */
package com.zalmevel.rpa.sdk.clients.core.entity;

import com.zalmevel.rpa.sdk.SdkClient;
import com.zalmevel.rpa.sdk.clients.core.utils.AppSkip;
import com.zalmevel.rpa.sdk.exception.RpaConnectionException;
import com.zalmevel.rpa.sdk.mq.bean.Callback;

public interface SDKCore {
    String getHostAddress();

    String getAppKey();

    AppSkip getSingleSignOn(String uri);

    String getToken(SdkClient sdkClient);

    byte[] getPubKey(SdkClient sdkClient);

    String getUnifyMark();

    void registCallbacks(String topic, Callback... callbacks) throws RpaConnectionException;
}
