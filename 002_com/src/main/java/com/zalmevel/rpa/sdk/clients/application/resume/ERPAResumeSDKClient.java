package com.zalmevel.rpa.sdk.clients.application.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.common.ResumeJobStatus;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeEmailSetting;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeIndustryDto;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDto;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDynamicField;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobV2Dto;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeTalkDto;

import java.io.BufferedInputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import weaver.erpa.apps.entity.application.resume.dto.PluginRobotPlanDto;
import weaver.erpa.apps.entity.application.resume.dto.ResumeMqMessage;
import weaver.erpa.apps.entity.application.resume.dto.ResumeTalkCommonPhraseDto;
import weaver.erpa.apps.entity.application.resume.dto.ResumeTaskResult;

/**
 * Operations with no user-id argument are start, available, startAnyway, addResumeSavedListener,
 * getResumeJobDynamicField and downloadResumeFile. Per its own doc, available() returning false
 * means MQ must be set up before start() is used. Ids are primitive long, so they can never be
 * null. editResumeJob, editResumeTalk and editIndustry each take either a Consumer or a Function
 * over the same DTO type. An implicitly typed lambda whose body is one value-returning method call
 * fits both overloads, so the call is ambiguous and will not compile. A block body, an explicit
 * parameter type or a cast picks one. syncResumePlatformStatus keys its map by platform number. A
 * status code that ResumeJobStatus.of cannot match maps to null.
 */
public interface ERPAResumeSDKClient {

    //region 通用接口

    /**
     * 开始监听
     */
    void start();

    /**
     * 是否可用，如果不可用，需要初始化MQ
     */
    boolean available();

    /**
     * 设备初始化
     */
    @Deprecated
    void startAnyway();

    /**
     * 简历下载成功的监听事件
     */
    void addResumeSavedListener(Consumer<ResumeMqMessage> listener);

    /**
     * 获取公司邮箱中简历的联系方式触发接口
     *
     * @param ids   简历id列表
     */
    void fetchEmailResumeContact(String userId, List<Long> ids);

    /**
     * 平台授权
     *
     * @param operatorId 操作人id
     * @param enable     true=授权，false=取消授权
     */
    void setRobotAuthority(String userId, String operatorId, boolean enable);

    //endregion

    //region 简历采集

    /**
     * 设置简历采集
     */
    void setResumeCollectSetting(String userId, PluginRobotPlanDto dto);

    //endregion

    //region 应聊邀约

    /**
     * 设置应聊邀约
     */
    void setCommunicateSetting(String userId, PluginRobotPlanDto dto);

    //endregion

    //region 邮件解析

    /**
     * 设置邮箱解析
     */
    void setEmailSetting(String userId, ResumeEmailSetting dto);

    //endregion

    //region 简历职位

    /**
     * 创建简历职位v1
     *
     * @return 简历职位id
     */
    long addResumeJob(String userId, ResumeJobDto dto);


    /**
     * 创建简历职位v2
     *
     * @return 简历职位id
     */
    long addResumeJobV2(String userId, ResumeJobV2Dto dto);

    /**
     * 获取简历职位的动态字段（智联边框、领英BOOS的职位类别）
     */
    ResumeJobDynamicField getResumeJobDynamicField();

    /**
     * 修改简历职位v2
     */
    void editResumeJobV2(String userId, long id, Consumer<ResumeJobV2Dto> action);

    /**
     * 修改简历职位v1
     */
    void editResumeJob(String userId, long id, Consumer<ResumeJobDto> action);

    /**
     * 修改简历职位v1，支持lambda表达式直接返回
     */
    void editResumeJob(String userId, long id, Function<ResumeJobDto, ResumeJobDto> func);

    /**
     * 查询简历职位v1
     */
    ResumeJobDto getResumeJob(String userId, long id);

    /**
     * 查询简历职位v2
     */
    ResumeJobV2Dto getResumeJobV2(String userId, long id);

    /**
     * 智联使用
     * 投放简历职位，
     *
     * @param type 1=投递，2=重复投递，3=替换投递
     */
    ResumeTaskResult releaseResumeJob(String userId, long id, int type);

    /**
     * 刷新简历职位
     */
    ResumeTaskResult refreshResumeJob(String userId, long id, List<Integer> platform);

    /**
     * 关闭简历
     */
    ResumeTaskResult closeResumeJob(String userId, long id);

    /**
     * 同步简历平台状态
     *
     * @return K = platform, V = status
     */
    Map<Integer, ResumeJobStatus> syncResumePlatformStatus(String userId, long id);

    /**
     * 删除简历
     */
    void delResumeJob(String userId, long id);

    //endregion

    //region 简历应聊

    /**
     * 创建简历应聊
     */
    long addResumeTalk(String userId, ResumeTalkDto dto);

    /**
     * 修改简历应聊
     */
    void editResumeTalk(String userId, long id, Consumer<ResumeTalkDto> action);

    /**
     * 修改简历应聊
     */
    void editResumeTalk(String userId, long id, Function<ResumeTalkDto, ResumeTalkDto> action);

    /**
     * 投放简历应聊
     */
    ResumeTaskResult startResumeTalk(String userId, long id);

    //endregion

    //region 简历对应的行业管理

    /**
     * 创建简历对应的行业
     */
    long addIndustry(String userId, ResumeIndustryDto dto);

    /**
     * 修改简历对应的行业
     */
    void editIndustry(String userId, long id, Consumer<ResumeIndustryDto> action);

    /**
     * 修改简历对应的行业
     */
    void editIndustry(String userId, long id, Function<ResumeIndustryDto, ResumeIndustryDto> func);

    //endregion

    //region 常用语管理

    /**
     * 创建常用语
     */
    long addTalkCommonPhrase(String userId, ResumeTalkCommonPhraseDto dto);

    /**
     * 修改常用语
     */
    void updateTalkCommonPhrase(String userId, long id, ResumeTalkCommonPhraseDto dto);

    //endregion

    //region 文件下载

    /**
     * 下载简历文件
     */
    void downloadResumeFile(long id, BiConsumer<String, BufferedInputStream> action);

    //endregion

}
