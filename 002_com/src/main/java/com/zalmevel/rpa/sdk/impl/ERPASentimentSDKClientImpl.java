/*
 * Wraps sentiment operations as one or more doRequest calls, most passing the operator id: user
 * permissions, company keywords, the remaining keyword quota and a single sign-on link. Responses
 * are checked in one of two ways. Some are deserialized into ResponseData and tested with
 * isSuccess; others are parsed into a MapParam and compared against the success code, where a
 * missing code counts as an error. Multi-step methods first resolve a company name to an id with
 * GetCompanyRequest and throw RpaSdkException at the first failed step, without undoing earlier
 * steps.
 */
package com.zalmevel.rpa.sdk.impl;

import com.zalmevel.rpa.sdk.clients.application.sentiment.ERPASentimentSDKClient;
import com.zalmevel.rpa.sdk.clients.core.BaseSDKClient;
import com.zalmevel.rpa.sdk.clients.core.entity.SDKCore;
import com.zalmevel.rpa.sdk.clients.core.utils.AppSkip;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.request.business.sentiment.ChangeKeywordStatusRequest;
import com.zalmevel.rpa.sdk.request.business.sentiment.CheckKeywordRequest;
import com.zalmevel.rpa.sdk.request.business.sentiment.CountRemainKeywordRequest;
import com.zalmevel.rpa.sdk.request.business.sentiment.CreateKeywordReuqest;
import com.zalmevel.rpa.sdk.request.business.sentiment.DeleteAuthRequest;
import com.zalmevel.rpa.sdk.request.business.sentiment.FetchAuthRequest;
import com.zalmevel.rpa.sdk.request.business.sentiment.GetCompanyRequest;
import com.zalmevel.rpa.sdk.request.business.sentiment.UpdateAuthRequest;
import com.zalmevel.rpa.sdk.request.business.sentiment.UpdateKeywordRequest;
import com.zalmevel.rpa.sdk.response.ResponseData;
import com.zalmevel.rpa.sdk.utils.JSONUtils;
import com.zalmevel.rpa.sdk.utils.ParamUtils;
import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.ListParam;
import com.zalmevel.rpa.sdk.utils.json.MapParam;
import com.zalmevel.rpa.sdk.utils.json.Res;
import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ERPASentimentSDKClientImpl extends BaseSDKClient implements ERPASentimentSDKClient {
    public ERPASentimentSDKClientImpl(SDKCore sdkCore) {
        super(sdkCore);
    }

    @Override
    public void allUserPermission(String operatorId) {
        // 覆盖所有用户权限
        UpdateAuthRequest request = new UpdateAuthRequest("-1", "");
        String responseJson = doRequest(request, operatorId);
        ResponseData<String> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
    }

    @Override
    public void addUserPermission(String operatorId, String userId) {
        // Adding a user is a read-modify-write: the current grants are fetched, their user ids
        // collected, and then sent together with the new id in one update.
        FetchAuthRequest fetchRequest = new FetchAuthRequest();
        String fetchResponseJson = doRequest(fetchRequest, operatorId);
        MapParam mapParam = Json.of(fetchResponseJson).toMapParam();
        // A response without a "code" field falls back to the error code, so it is treated as a
        // failure rather than passing.
        if(!ResultEnums.SUCCESS.getCode().equals(mapParam.getString("code",ResultEnums.ERROR.getCode()))){
            throw new RpaSdkException("请求失败, " + mapParam.getString("msg"));
        }
        ListParam data = mapParam.getListParam("data");
        // The HashSet drops duplicate fetched ids, and its iteration order, not the server order,
        // decides the order in the joined string.
        Set<String> oldUserIds = new HashSet<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            String oldUserId = data.getMapParam(i).getString("userId");
            oldUserIds.add(oldUserId);
        }
        // Fetched ids "7" and "9" give "7,9" in set order, and an empty list gives ""; the new
        // userId is passed as a separate argument, not merged into this string.
        String userIds = String.join(",", oldUserIds);
        UpdateAuthRequest request = new UpdateAuthRequest(userIds, userId);
        String responseJson = doRequest(request, operatorId);
        ResponseData<String> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
    }

    @Override
    public void delUserPermission(String operatorId, String userId) {
        // Only the given user id is sent, and the response is checked through its code field
        // rather than through ResponseData.
        DeleteAuthRequest request = new DeleteAuthRequest(userId);
        String responseJson = doRequest(request, operatorId);
        MapParam mapParam = Json.of(responseJson).toMapParam();
        if(!ResultEnums.SUCCESS.getCode().equals(mapParam.getString("code",ResultEnums.ERROR.getCode()))){
            throw new RpaSdkException("请求失败, " + mapParam.getString("msg"));
        }
    }

    @Override
    public long addCompanyKeyword(String operatorId, String companyName, List<String> keywords) {
        // 获取公司id
        GetCompanyRequest getCompanyRequest = new GetCompanyRequest(companyName);
        String getResponseJson = doRequest(getCompanyRequest, operatorId);
        MapParam mapParam = Json.of(getResponseJson).toMapParam();
        if(!ResultEnums.SUCCESS.getCode().equals(mapParam.getString("code",ResultEnums.ERROR.getCode()))){
            throw new RpaSdkException("请求失败, " + mapParam.getString("msg"));
        }
        // A success code alone is not enough: a null company id also aborts, reusing the response
        // message.
        Long companyId = mapParam.getLong("data");
        if(companyId == null){
            throw new RpaSdkException("请求失败, " + mapParam.getString("msg"));
        }

        CreateKeywordReuqest request = new CreateKeywordReuqest(companyId, keywords);
        String responseJson = doRequest(request, operatorId);
        ResponseData<String> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
        // The new keyword id arrives as a string in data and is parsed here; a null or non-numeric
        // value throws NumberFormatException.
        return Long.parseLong(response.getData());
    }

    @Override
    public long updateCompanyKeyword(String operatorId,long keywordId, String companyName, List<String> keywords) {
        // 查询关键词能否修改
        CheckKeywordRequest checkRequest = new CheckKeywordRequest(keywordId);
        String checkResponseJson = doRequest(checkRequest, operatorId);
        ResponseData<Boolean> response = JSONUtils.fromJson(checkResponseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
        // Checked here because the branch below unboxes the Boolean, and a null value would throw
        // NullPointerException there.
        if(response.getData() == null){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }

        // 获取公司id
        GetCompanyRequest getCompanyRequest = new GetCompanyRequest(companyName);
        String getResponseJson = doRequest(getCompanyRequest, operatorId);
        MapParam mapParam = Json.of(getResponseJson).toMapParam();
        if(!ResultEnums.SUCCESS.getCode().equals(mapParam.getString("code",ResultEnums.ERROR.getCode()))){
            throw new RpaSdkException("请求失败, " + mapParam.getString("msg"));
        }
        Long companyId = mapParam.getLong("data");
        if(companyId == null){
            throw new RpaSdkException("请求失败, " + mapParam.getString("msg"));
        }

        // If the check returns true for keyword 42, it is updated and 42 is returned; if false, 42
        // is stopped and a newly created id is returned instead.
        if(response.getData()){
            UpdateKeywordRequest updateKeywordRequest = new UpdateKeywordRequest(keywordId, companyId, keywords);
            String responseJson = doRequest(updateKeywordRequest, operatorId);
            ResponseData<Long> updateResponse = JSONUtils.fromJson(responseJson,
                    ResponseData.class);
            if(!updateResponse.isSuccess()){
                throw new RpaSdkException("请求失败, " + updateResponse.getMsg());
            }
            return keywordId;
        } else {
            // 停用旧关键词
            stopCompanyKeyword(operatorId, keywordId);
            // 新增一个
            CreateKeywordReuqest createKeywordReuqest = new CreateKeywordReuqest(companyId, keywords);
            String responseJson = doRequest(createKeywordReuqest, operatorId);
            ResponseData<String> createResponse = JSONUtils.fromJson(responseJson,
                    ResponseData.class);
            if(!createResponse.isSuccess()){
                throw new RpaSdkException("请求失败, " + createResponse.getMsg());
            }
            return Long.parseLong(createResponse.getData());
        }
    }

    @Override
    public void startCompanyKeyword(String operatorId, long keywordId) {
        // Start and stop differ only in the boolean flag passed to ChangeKeywordStatusRequest.
        ChangeKeywordStatusRequest request = new ChangeKeywordStatusRequest(keywordId, true);
        String responseJson = doRequest(request, operatorId);
        ResponseData<String> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
    }

    @Override
    public void stopCompanyKeyword(String operatorId, long keywordId) {
        ChangeKeywordStatusRequest request = new ChangeKeywordStatusRequest(keywordId, false);
        String responseJson = doRequest(request, operatorId);
        ResponseData<String> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
    }

    @Override
    public int getCompanyKeywordCanUseCount() {
        // Sent without an operator id, through the single-argument doRequest.
        CountRemainKeywordRequest request = new CountRemainKeywordRequest();
        String responseJson = doRequest(request);
        // The count is typed as Double and truncated by intValue, so 12.0 becomes 12; null data
        // would throw NullPointerException.
        ResponseData<Double> response = JSONUtils.fromJson(responseJson,
                ResponseData.class);
        if(!response.isSuccess()){
            throw new RpaSdkException("请求失败, " + response.getMsg());
        }
        return response.getData().intValue();
    }

    @Override
    public AppSkip getSentiment(String companyName) {
        // 获取公司id
        GetCompanyRequest getCompanyRequest = new GetCompanyRequest(companyName).modify(false);
        String getResponseJson = doRequest(getCompanyRequest);
        MapParam mapParam = Json.of(getResponseJson).toMapParam();
        if(!ResultEnums.SUCCESS.getCode().equals(mapParam.getString("code",ResultEnums.ERROR.getCode()))){
            throw new RpaSdkException("请求失败, " + mapParam.getString("msg"));
        }
        // Unlike the keyword methods, the id is read as a string here, and a blank value is
        // rejected with a fixed message.
        String companyId = mapParam.getString("data");
        if(StringUtil.isBlank(companyId)){
            throw new RpaSdkException("请求失败, " + "获取公司ID失败");
        }

        // With companyId "123", the path is /Saas/WorkBench/SpecApps/sentiment plus the encoded
        // sys=1, showApp=1 and companyId=123 parameters, and sso turns it into the returned
        // AppSkip.
        Map<String, Object> paramMap = Res.set("sys", 1).set("showApp",1).set("companyId",companyId);
        return sso("/Saas/WorkBench/SpecApps/sentiment" + ParamUtils.buildUrlEncodedParam(paramMap));
    }
}
