package com.zalmevel.rpa.sdk.clients.application.sentiment;

import com.zalmevel.rpa.sdk.clients.core.utils.AppSkip;

import java.util.List;

/**
 * 舆情
 */
public interface ERPASentimentSDKClient {

    /**
     * 该账号拥有全部权限  (设置位管理员账号 可以操作 授权账号权限)
     */
    void allUserPermission(String operatorUserCode);

    /**
     * 该账号拥有指定平台的权限   多个平台逗号隔开
     */
    void addUserPermission(String userId, String platformList);


    /**
     * 该账号拥有移除平台的权限   多个平台逗号隔开
     */
    void delUserPermission(String userId, String platformList);


    /**
     * 公司关键字  新增
     * @param operatorId
     * @param companyName
     * @param keywords
     */
    long addCompanyKeyword(String operatorId,String companyName,List<String> keywords);


    /**
     * 公司关键字  修改
     * @param operatorId
     * @param keywordId
     * @param companyName
     * @param keywords
     */
    long updateCompanyKeyword(String operatorId,long keywordId,String companyName,List<String> keywords);


    /**
     * 启用公司关键字
     * @param userId
     * @param keywordId
     */
    void startCompanyKeyword(String userId,long keywordId);

    /**
     * 停用公司关键字
     * @param userId
     * @param keywordId
     */
    void stopCompanyKeyword(String userId,long keywordId);

    /**
     * 获取公司关键字，剩余最多数。
     */
    int getCompanyKeywordCanUseCount();


    /**
     * 获取客户端地址信息
     * @param companyName
     */
    AppSkip getSentiment(String companyName);



}
