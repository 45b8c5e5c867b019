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
     * @param userId
     * @param keywordName
     * @param companyList
     */
    long addCompanyKeyword(String userId,String keywordName,List<String> companyList);


    /**
     * 公司关键字  修改
     * @param userId
     * @param keywordId
     * @param keywordName
     * @param companyList
     */
    long updateCompanyKeyword(String userId,long keywordId,String keywordName,List<String> companyList);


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
     * @param userId
     */
    AppSkip getSentiment(String userId);



}
