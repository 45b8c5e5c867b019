/*
 * Asks the market service whether the app identified by appMark is installed, posting that mark as
 * the only field of a JSON body.
 */
package com.zalmevel.rpa.sdk.request.business.common;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;

public class CheckAppInstalledRequest extends AbstractJsonPost {

    private final String appMark;

    public CheckAppInstalledRequest(String appMark) {
        super("/spec-apps/sdk/market/installed", null);
        this.appMark = appMark;
    }

    @Override
    public Serializable offerJsonEntity() {

        return Res.set("appMark", appMark);
    }
}
