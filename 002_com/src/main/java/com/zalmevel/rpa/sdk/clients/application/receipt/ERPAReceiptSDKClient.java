package com.zalmevel.rpa.sdk.clients.application.receipt;

import com.zalmevel.rpa.sdk.clients.application.receipt.entity.ReceiptDto;
import com.zalmevel.rpa.sdk.clients.core.entity.CommonData;

import java.util.Map;

/**
 * Receipt push calls. pushPhone takes the phone number first, and the other calls take the serial
 * number first. Each call also takes a CommonData carrying shared data. Both receipt pushes also
 * take a type key. queryReceipt returns an untyped map.
 */
public interface ERPAReceiptSDKClient {

    /**
     * 推送手机号
     * @param phone 手机号
     * @param commonData 公共数据
     */
    void pushPhone(String phone, CommonData commonData);

    /**
     * 推送蓝票
     * @param serialNo 流水号
     * @param typeKey typeKey
     * @param receiptDto 推送数据
     * @param commonData 公共数据
     */
    void pushBlueReceipt(String serialNo, String typeKey, ReceiptDto receiptDto, CommonData commonData);

    /**
     * 申请退票
     * @param serialNo 流水号
     * @param typeKey typeKey
     * @param receiptNo 票据号
     * @param taxSign 税标
     * @param commonData 公共数据
     */
    void pushRedReceipt(String serialNo, String typeKey, String receiptNo, Integer taxSign, CommonData commonData);

    /**
     * 查询推送结果
     * @param serialNo 流水号
     * @param commonData 公共数据
     */
    Map<String, Object> queryReceipt(String serialNo, CommonData commonData);
}
