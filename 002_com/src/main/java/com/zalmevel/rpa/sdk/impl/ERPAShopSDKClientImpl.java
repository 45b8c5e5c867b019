/*
 * Builds a single sign-on link to the goods search page for a bill of materials. The items are
 * sent in one request, the returned string becomes the goodsKey parameter, and sso wraps the
 * resulting path.
 */
package com.zalmevel.rpa.sdk.impl;

import com.zalmevel.rpa.sdk.clients.application.shop.ERPAShopSDKClient;
import com.zalmevel.rpa.sdk.clients.application.shop.entity.BillOfMaterialInfo;
import com.zalmevel.rpa.sdk.clients.core.BaseSDKClient;
import com.zalmevel.rpa.sdk.clients.core.assertion.Asserts;
import com.zalmevel.rpa.sdk.clients.core.entity.SDKCore;
import com.zalmevel.rpa.sdk.clients.core.utils.AppSkip;
import com.zalmevel.rpa.sdk.request.business.commodity.GetBillOfMaterialRequest;
import com.zalmevel.rpa.sdk.utils.ParamUtils;
import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ERPAShopSDKClientImpl extends BaseSDKClient implements ERPAShopSDKClient {

    public ERPAShopSDKClientImpl(SDKCore sdkCore) {
        super(sdkCore);
    }

    @Override
    public AppSkip getBillOfMaterialUrl(List<BillOfMaterialInfo> billOfMaterialInfos) {
        String responseJson = doRequest(new GetBillOfMaterialRequest(billOfMaterialInfos));
        ResData<String> response = ResData.deserialize(responseJson,String.class);
        // The response is checked with Asserts.BASIC before its data is read into the link
        // parameters.
        response.assertHandle(Asserts.BASIC);
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("goodsKey", response.getData());
        // For key "abc", the path is /EcGoodsSearch followed by the encoded goodsKey=abc query.
        String access = "/EcGoodsSearch" + ParamUtils.buildUrlEncodedParam(paramMap);
        return sso(access);
    }
}
