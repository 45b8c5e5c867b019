package com.zalmevel.rpa.sdk.clients.application.receipt;

import com.zalmevel.rpa.sdk.clients.application.receipt.entity.ReceiptDto;
import com.zalmevel.rpa.sdk.clients.core.entity.CommonData;

import java.util.Map;

/**
 * Receipt push calls. Each one takes the token first and a CommonData carrying shared data.
 * pushPhone and queryReceipt take no taskId, while both receipt pushes are tied to one.
 * queryReceipt returns an untyped map.
 */
public interface ERPAReceiptSDKClient {

    /**
     * 推送手机号
     * @param token 千里令token
     * @param dto 推送数据
     */
    void pushPhone(String token, CommonData dto);

    /**
     * 推送蓝票
     * @param token 千里令token
     * @param taskId taskId
     * @param dto 推送数据
     * @param helper 公共数据
     */
    void pushBlueReceipt(String token, String taskId, ReceiptDto dto, CommonData helper);

    /**
     * 申请退票
     * @param token 千里令token
     * @param taskId taskId
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     * @param helper 公共数据
     */
    void pushRedReceipt(String token, String taskId, String errorCode, Integer errorMessage, CommonData helper);

    /**
     * 查询推送结果
     * @param token 千里令token
     * @param helper 公共数据
     */
    Map<String, Object> queryReceipt(String token, CommonData helper);
}
