/*
 * Sends receipt and phone data to the remote service through the inherited doRequest and turns any
 * unsuccessful response into an RpaSdkException that carries the response message. Blue and red
 * pushes share one request type and are told apart by a "blue-" or "red-" prefix on the type key.
 * Their payload is serialized as JSON with "receipt" and "commonData" entries. queryReceipt
 * returns the response data map as it comes back.
 */
package com.zalmevel.rpa.sdk.impl;

import com.zalmevel.rpa.sdk.clients.application.receipt.ERPAReceiptSDKClient;
import com.zalmevel.rpa.sdk.clients.application.receipt.entity.ReceiptDto;
import com.zalmevel.rpa.sdk.clients.core.BaseSDKClient;
import com.zalmevel.rpa.sdk.clients.core.entity.CommonData;
import com.zalmevel.rpa.sdk.clients.core.entity.SDKCore;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.request.business.receipt.PushPhoneRequest;
import com.zalmevel.rpa.sdk.request.business.receipt.PushReceiptRequest;
import com.zalmevel.rpa.sdk.request.business.receipt.QueryReceiptRequest;
import com.zalmevel.rpa.sdk.response.ResponseData;
import com.zalmevel.rpa.sdk.utils.JSONUtils;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.util.Map;

public final class ERPAReceiptSDKClientImpl extends BaseSDKClient implements ERPAReceiptSDKClient {

    public ERPAReceiptSDKClientImpl(SDKCore sdkCore) {
        super(sdkCore);
    }

    @Override
    public void pushPhone(String phone, CommonData commonData) {
        // Only the tenant key is taken from commonData, so a null commonData fails here with a
        // NullPointerException before any request is sent.
        PushPhoneRequest request = new PushPhoneRequest(phone, commonData.getTenantKey());
        String responseJson = doRequest(request);
        // The raw ResponseData class is used, so the generic type of the data is not checked here;
        // only the success flag and message are read.
        ResponseData<String> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
    }

    @Override
    public void pushBlueReceipt(String serialNo, String typeKey, ReceiptDto receiptDto, CommonData commonData) {
        String data = Json.of(Res.set("receipt", receiptDto).set("commonData", commonData)).toString();
        // With typeKey "vat", the type sent is "blue-vat".
        PushReceiptRequest request = new PushReceiptRequest(serialNo, "blue-" + typeKey, data);
        String responseJson = doRequest(request);
        ResponseData<String> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
    }

    @Override
    public void pushRedReceipt( String serialNo, String typeKey, String receiptNo, Integer taxSign, CommonData commonData) {
        // A red push sends only the receipt number and tax sign under "receipt", not a full
        // ReceiptDto.
        String data = Json.of(
                Res.set("receipt", Res.set("receiptNo", receiptNo).set("taxSign", taxSign)).set("commonData", commonData)
        ).toString();
        PushReceiptRequest request = new PushReceiptRequest(serialNo, "red-" + typeKey, data);
        String responseJson = doRequest(request);
        ResponseData<String> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
    }

    @Override
    public Map<String, Object> queryReceipt(String serialNo, CommonData commonData) {
        // commonData is not used when querying; only the serial number is sent.
        QueryReceiptRequest request = new QueryReceiptRequest(serialNo);
        String responseJson = doRequest(request);
        ResponseData<Map<String, Object>> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
        return response.getData();
    }


}
