/*
 * Relays resume-saved messages to caller-registered listeners and wraps the resume service's
 * remote operations for jobs, talks, industries, phrases, robot and email settings, and file
 * download. The constructor hooks a message handler into ResumeCallbackHelper under this client's
 * unify mark, but the handler drops every message until start or startAnyway has registered the
 * helper's callbacks on the resume queue and set the started flag. Most operations build a
 * request, send it through doRequest (usually as a given user), deserialize the reply into ResData
 * and check it with Asserts.BASIC. The edit methods fetch the current entity, let the caller
 * change it, then send the whole result back as an update. Release, refresh, close and start-talk
 * need a started client and return a task result object that is linked into the helper by task id.
 */
package com.zalmevel.rpa.sdk.impl;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.application.resume.common.ResumeJobStatus;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeEmailSetting;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeIndustryDto;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDto;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDynamicField;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDynamicFieldResponse;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobV2Dto;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeTalkDto;
import com.zalmevel.rpa.sdk.clients.application.resume.exception.ResumeClientNotStartedException;
import com.zalmevel.rpa.sdk.clients.application.resume.exception.ResumeEventNotRegistedException;
import com.zalmevel.rpa.sdk.clients.application.resume.exception.RpaResumeException;
import com.zalmevel.rpa.sdk.clients.core.BaseSDKClient;
import com.zalmevel.rpa.sdk.clients.core.BaseSDKConfig;
import com.zalmevel.rpa.sdk.clients.core.assertion.Asserts;
import com.zalmevel.rpa.sdk.clients.core.entity.SDKCore;
import com.zalmevel.rpa.sdk.impl.helper.ResumeCallbackHelper;
import com.zalmevel.rpa.sdk.request.business.common.DownloadFileRequest;
import com.zalmevel.rpa.sdk.request.business.resume.AddResumeIndustryRequest;
import com.zalmevel.rpa.sdk.request.business.resume.AddResumeJobRequest;
import com.zalmevel.rpa.sdk.request.business.resume.AddResumeJobV2Request;
import com.zalmevel.rpa.sdk.request.business.resume.AddResumePhraseRequest;
import com.zalmevel.rpa.sdk.request.business.resume.AddResumeTalkRequest;
import com.zalmevel.rpa.sdk.request.business.resume.CloseJobRequest;
import com.zalmevel.rpa.sdk.request.business.resume.DeleteJobRequest;
import com.zalmevel.rpa.sdk.request.business.resume.FetchEmailResumeContactRequest;
import com.zalmevel.rpa.sdk.request.business.resume.FetchResumeIndustryRequest;
import com.zalmevel.rpa.sdk.request.business.resume.FetchResumeInfoRequest;
import com.zalmevel.rpa.sdk.request.business.resume.FetchResumeJobRequest;
import com.zalmevel.rpa.sdk.request.business.resume.FetchResumeTalkRequest;
import com.zalmevel.rpa.sdk.request.business.resume.RefreshJobRequest;
import com.zalmevel.rpa.sdk.request.business.resume.ReleaseJobRequest;
import com.zalmevel.rpa.sdk.request.business.resume.ResumeJobDynamicFieldRequest;
import com.zalmevel.rpa.sdk.request.business.resume.StartTalkRequest;
import com.zalmevel.rpa.sdk.request.business.resume.SyncJobStatusRequest;
import com.zalmevel.rpa.sdk.request.business.resume.SyncResumeAuthorityRequest;
import com.zalmevel.rpa.sdk.request.business.resume.SyncResumeEmailSettingRequest;
import com.zalmevel.rpa.sdk.request.business.resume.SyncRobotPlanRequest;
import com.zalmevel.rpa.sdk.request.business.resume.UpdateResumeIndustryRequest;
import com.zalmevel.rpa.sdk.request.business.resume.UpdateResumeJobRequest;
import com.zalmevel.rpa.sdk.request.business.resume.UpdateResumeJobV2Request;
import com.zalmevel.rpa.sdk.request.business.resume.UpdateResumePhraseRequest;
import com.zalmevel.rpa.sdk.request.business.resume.UpdateResumeTalkRequest;
import com.zalmevel.rpa.sdk.utils.LogUtil;
import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.ListParam;
import com.zalmevel.rpa.sdk.utils.json.MapParam;
import com.zalmevel.rpa.sdk.utils.json.ObjectParam;
import com.zalmevel.rpa.sdk.utils.restful.BizExt;
import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;
import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import weaver.erpa.apps.entity.application.resume.dto.AccessableResumeTaskResult;
import weaver.erpa.apps.entity.application.resume.dto.PluginRobotPlanDto;
import weaver.erpa.apps.entity.application.resume.dto.ResumeInfoDto;
import weaver.erpa.apps.entity.application.resume.dto.ResumeMqMessage;
import weaver.erpa.apps.entity.application.resume.dto.ResumeTalkCommonPhraseDto;
import weaver.erpa.apps.entity.application.resume.dto.ResumeTaskResult;
import weaver.erpa.apps.entity.application.resume.enums.ResumeSaveType;
import weaver.erpa.apps.entity.application.resume.enums.TaskResult;

/**
 * 简历SDK客户端实现
 */
public final class ERPAResumeSDKClientImpl extends BaseSDKClient implements ERPAResumeSDKClient {

    /**
     * Listeners for saved resumes, called in the order they were added. CopyOnWriteArrayList lets
     * the message handler iterate while other threads add listeners; each loop sees a snapshot, so
     * a listener added mid-delivery first gets the next message.
     */
    private final List<Consumer<ResumeMqMessage>> instanceQueue = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the unlocked first check in start, the message handler and the task methods all
     * see the true written inside the synchronized block. It moves from false to true only once,
     * after callback registration succeeds.
     */
    private volatile Boolean started = false;

    public ERPAResumeSDKClientImpl(SDKCore sdkCore) {
        super(sdkCore);
        // Registered at construction, before start, so the handler exists as soon as the client
        // does. Messages that arrive while started is false are logged and dropped, not queued.
        ResumeCallbackHelper.registerListenerEntry(sdkCore.getUnifyMark(), resume -> {
            if (!started) {
                LogUtil.error("简历SDK收到了简历消息，但是简历SDK的开启状态异常 appKey={} applicantId={} resumeId={}", sdkCore.getAppKey(), resume.getApplicantId(), resume.getResumeId());
                return;
            }
            LogUtil.info("简历SDK收到了简历消息 appKey={} applicantId={} resumeId={}", sdkCore.getAppKey(), resume.getApplicantId(), resume.getResumeId());

            // DROP_EMAIL_RESUME messages reach the listeners without a detail lookup; every other
            // type triggers one extra remote call per message.
            if (resume.getType() != ResumeSaveType.DROP_EMAIL_RESUME) {
                // 类型不是DROP_EMAIL_RESUME时，获取详情并绑定到resumeInfoDto字段上
                ResumeInfoDto resumeInfoDto = fetchResumeInfo(resume.getApplicantId(), resume.getResumeId(), resume.getRpaUserId());
                // The detail is attached even when it is null, so listeners must handle a message
                // whose resumeInfoDto is missing. The failure is only logged below and delivery
                // goes on.
                resume.setResumeInfoDto(resumeInfoDto);
                if (resumeInfoDto == null) {
                    LogUtil.error("获取简历详情异常 appKey={} applicantId={} resumeId={}", sdkCore.getAppKey(), resume.getApplicantId(), resume.getResumeId());
                }
            }
            // Each listener gets the same message object, so a change made by one listener is seen
            // by the ones after it.
            for (Consumer<ResumeMqMessage> consumer : instanceQueue) {
                // Throwable is caught per listener, so one failing listener neither stops the
                // others nor propagates into the callback machinery.
                try {
                    consumer.accept(resume);
                } catch (Throwable e) {
                    LogUtil.error("简历消息消费失败 appKey={} applicantId={} resumeId={}", sdkCore.getAppKey(), resume.getApplicantId(), resume.getResumeId(), e);
                }
            }
        });
    }

    @Override
    public void start() {
        // Strict start: it throws if no listener has been added yet, because messages would
        // otherwise reach nobody.
        start(false);
    }

    @Override
    public boolean available() {
        // Delegates to the base-class check with the "resume" key.
        return available("resume");
    }

    @Override
    public void startAnyway() {
        // Lenient start: it succeeds with no listeners and adds a fallback listener that logs each
        // received message.
        start(true);
    }

    /**
     * Double-checked locking on this instance: the outer check skips the lock once started, and
     * the inner check stops two racing callers from both registering callbacks. A second call
     * after a successful start does nothing.
     */
    private void start(boolean startAnyway) {
        if (!started) {
            synchronized (this) {
                if (!started) {
                    // Only the strict path rejects an empty listener list; startAnyway always gets
                    // past this check.
                    if (!startAnyway && instanceQueue.isEmpty()) {
                        throw new ResumeEventNotRegistedException("当前客户端没有注册简历监听回调，可能会导致简历数据丢失");
                    }
                    if (startAnyway) {
                        String tips = "\n\n" +
                                "\t>>> 千里聆 - 简历应用SDK警告: \n" +
                                "\t【使用startAnyway启动简历SDK客户端可能会导致简历数据丢失】\n" +
                                "\t当前启动时简历SDK客户端未注册任何简历监听回调\n" +
                                "\t请在完成简历信息监听回调注册后再启动简历SDK客户端\n";
                        LogUtil.error(tips);
                        // The fallback listener is never removed, so after startAnyway every
                        // message is also dumped to the error log as JSON, even once real
                        // listeners are added.
                        instanceQueue.add(resume -> {
                            String receiveTips = "\n\n" +
                                    "\t>>> 千里聆 - 简历应用SDK温馨提示: \n" +
                                    "\t当前简历应用未注册任何简历信息监听回调，这可能会导致简历信息丢失\n" +
                                    "\t我们为您接收到了一份入库简历，简历正文如下:\n" +
                                    "\t{}\n";
                            LogUtil.error(receiveTips, Json.of(resume).toString());
                        });
                    }
                    // Registration happens before started is set. If registCallback throws, the
                    // client stays unstarted and start may be called again, though a repeated
                    // startAnyway would add a second fallback listener.
                    registCallback(BaseSDKConfig.RESUME_QUEUE_NAME, ResumeCallbackHelper.getCallbacks(getUnifyMark()));
                    LogUtil.debug("简历SDK客户端回调注册成功");
                    started = true;
                }
            }
        }
    }

    @Override
    public void addResumeSavedListener(Consumer<ResumeMqMessage> consumer) {
        // Listeners may be added before or after start; only the strict start needs at least one
        // to be present already.
        instanceQueue.add(consumer);
    }

    /**
     * Called only from the message handler, on the callback thread, to load full resume details
     * for one message.
     */
    private ResumeInfoDto fetchResumeInfo(long applicantId, long resumeId, long userId) {
        FetchResumeInfoRequest fetchResumeInfoRequest = new FetchResumeInfoRequest(applicantId, resumeId, userId);
        // The handler treats a null result as failure and logs it.
        return BizExt.carefree("通过简历ID获取简历信息", () -> {
            String responseJson = doRequest(fetchResumeInfoRequest);
            final ResData<ResumeInfoDto> response = ResData.deserialize(responseJson, ResumeInfoDto.class);
            return response.assertHandle(Asserts.BASIC).getData();
        });
    }

    @Override
    public void fetchEmailResumeContact(String userId, List<Long> applicantIds) {
        // Unlike the job and talk methods, the body holds only the applicant id list; userId goes
        // solely to doRequest as the acting user.
        FetchEmailResumeContactRequest request = new FetchEmailResumeContactRequest(applicantIds);
        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public void setRobotAuthority(String userId, String operatorId, boolean enable) {
        // Two identities: userId is the subject whose authority is set in the request body, while
        // operatorId is the user the call is sent as.
        SyncResumeAuthorityRequest request = new SyncResumeAuthorityRequest(userId, enable);

        String responseJson = doRequest(request, operatorId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public void setResumeCollectSetting(String userId, PluginRobotPlanDto plan) {
        // Differs from setCommunicateSetting only in the first constructor argument, 1 here and 2
        // there; the same plan type goes to the same sync request.
        SyncRobotPlanRequest request = new SyncRobotPlanRequest(1, plan);

        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public void setCommunicateSetting(String userId, PluginRobotPlanDto plan) {
        SyncRobotPlanRequest request = new SyncRobotPlanRequest(2, plan);

        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public void setEmailSetting(String userId, ResumeEmailSetting emailSetting) {
        // The password is required and encrypted only when the status field equals the string "1";
        // with any other status the setting is sent with its password as given.
        if ("1".equals(emailSetting.getSEMAILSTATUS())) {
            String semailpassword = emailSetting.getSEMAILPASSWORD();
            if (StringUtil.isBlank(semailpassword)) {
                throw new RpaResumeException("邮箱设置密码不能为空");
            }

            try {
                // The RSA object is built with no private key and the service's public key from
                // getPubkey, so it can only encrypt; encryptBase64 returns the ciphertext as
                // Base64 text.
                RSA rsa = new RSA(null, getPubkey());
                String encrypted = rsa.encryptBase64(semailpassword, KeyType.PublicKey);
                // The caller's ResumeEmailSetting is changed in place. Passing the same object
                // again with status "1" would encrypt the already encrypted text.
                emailSetting.setSEMAILPASSWORD(encrypted);
            } catch (Exception e) {
                throw new RpaResumeException("邮箱密码加密失败", e);
            }
        }

        SyncResumeEmailSettingRequest request = new SyncResumeEmailSettingRequest(emailSetting);

        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public long addResumeJob(String userId, ResumeJobDto resumeJobDto) {
        AddResumeJobRequest request = new AddResumeJobRequest(resumeJobDto);

        String responseJson = doRequest(request, userId);
        final ResData<Long> response = ResData.deserialize(responseJson, Long.class);
        // The new job id comes from the reply's data field; a null data value would throw
        // NullPointerException when unboxed to long.
        return response.assertHandle(Asserts.BASIC).getData();
    }

    @Override
    public long addResumeJobV2(String userId, ResumeJobV2Dto resumeJobDto) {
        AddResumeJobV2Request request = new AddResumeJobV2Request(resumeJobDto);

        String responseJson = doRequest(request, userId);
        final ResData<Long> response = ResData.deserialize(responseJson, Long.class);
        return response.assertHandle(Asserts.BASIC).getData();
    }

    @Override
    public ResumeJobDynamicField getResumeJobDynamicField() {
        ResumeJobDynamicFieldRequest request = new ResumeJobDynamicFieldRequest();

        String responseJson = doRequest(request);
        final ResData<ResumeJobDynamicFieldResponse> response = ResData.deserialize(responseJson, ResumeJobDynamicFieldResponse.class);
        response.assertHandle(Asserts.BASIC);
        // The raw response data is wrapped in ResumeJobDynamicField, whose Item type
        // getResumeJobV2 also uses to parse jobType.
        return new ResumeJobDynamicField(response.getData());
    }


    @Override
    public void editResumeJobV2(String userId, long id, Consumer<ResumeJobV2Dto> change) {
        // Adapts the Consumer form to the Function form by returning the same object the consumer
        // changed, so in-place edits are what get sent.
        editResumeJobV2(userId, id, resumeJobDto -> {
            change.accept(resumeJobDto);
            return resumeJobDto;
        });
    }

    @Override
    public void editResumeJob(String userId, long id, Consumer<ResumeJobDto> change) {
        editResumeJob(userId, id, resumeJobDto -> {
            change.accept(resumeJobDto);
            return resumeJobDto;
        });
    }

    @Override
    public void editResumeJob(String userId, long id, Function<ResumeJobDto, ResumeJobDto> change) {
        // Fetch, change, update, as separate calls: whatever the function returns, even a new
        // object, is sent as the full update for this id.
        ResumeJobDto resumeJobDto = getResumeJob(userId, id);
        ResumeJobDto changed = change.apply(resumeJobDto);
        UpdateResumeJobRequest request = new UpdateResumeJobRequest(id, changed);

        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    /**
     * Same flow as editResumeJob but through the V2 fetch and V2 update request.
     */
    public void editResumeJobV2(String userId, long id, Function<ResumeJobV2Dto, ResumeJobV2Dto> change) {
        ResumeJobV2Dto resumeJobDto = getResumeJobV2(userId, id);
        ResumeJobV2Dto changed = change.apply(resumeJobDto);
        UpdateResumeJobV2Request request = new UpdateResumeJobV2Request(id, changed);

        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public ResumeJobDto getResumeJob(String userId, long id) {
        FetchResumeJobRequest fetchRequest = new FetchResumeJobRequest(id);

        String fetchResponseJson = doRequest(fetchRequest, userId);
        MapParam mapParam = Json.of(fetchResponseJson).toMapParam();
        // The reply is parsed as a generic map and its code compared as text with the success
        // code, because the data needs reshaping before it becomes a DTO.
        if (!ResultEnums.SUCCESS.getCode().equals(mapParam.getString("code"))) {
            throw new RpaResumeException("请求失败, " + mapParam.getString("msg"));
        }
        List<Long> platformIds = new ArrayList<>();
        // platformIds arrives as a list of objects with id and status. Only entries whose status
        // equals RELEASED keep their id, and a missing status counts as 0. Example:
        // [{id:3,status:RELEASED},{id:5,status:another}] gives [3].
        ListParam platformInfos = mapParam.getMapParam("data").getListParam("platformIds");
        if (platformInfos != null) {
            for (int i = 0; i < platformInfos.size(); i++) {
                MapParam platformInfo = platformInfos.getMapParam(i);
                int status = platformInfo.getInt("status", 0);
                if (status == ResumeJobStatus.RELEASED.getStatus()) {
                    platformIds.add(platformInfo.getLong("id"));
                }
            }
        }
        Map<String, Object> data = mapParam.getMap("data");
        // Replacing the object list with plain ids lets ResumeJobDto bind platformIds as numbers.
        data.put("platformIds", platformIds);
        return Json.of(data).toEntity(ResumeJobDto.class);
    }

    @Override
    public ResumeJobV2Dto getResumeJobV2(String userId, long id) {
        FetchResumeJobRequest fetchRequest = new FetchResumeJobRequest(id);

        String fetchResponseJson = doRequest(fetchRequest, userId);
        MapParam mapParam = Json.of(fetchResponseJson).toMapParam();
        if (!ResultEnums.SUCCESS.getCode().equals(mapParam.getString("code"))) {
            throw new RpaResumeException("请求失败, " + mapParam.getString("msg"));
        }
        List<Long> platformIds = new ArrayList<>();
        ListParam platformInfos = mapParam.getMapParam("data").getListParam("platformIds");
        if (platformInfos != null) {
            for (int i = 0; i < platformInfos.size(); i++) {
                MapParam platformInfo = platformInfos.getMapParam(i);
                int status = platformInfo.getInt("status", 0);
                if (status == ResumeJobStatus.RELEASED.getStatus()) {
                    platformIds.add(platformInfo.getLong("id"));
                }
            }
        }
        Map<String, Object> data = mapParam.getMap("data");
        // Unlike getResumeJob, the filtered ids go under platformList, and the raw platformIds
        // object list stays in the map as received.
        data.put("platformList", platformIds);
        MapParam param = new MapParam(data);
        String jobType = param.getString("jobType");
        // A jobType holding JSON array text is parsed into Item objects; any other value, or none,
        // is left as it is.
        if(jobType != null && jobType.startsWith("[")){
            List<ResumeJobDynamicField.Item> list = Json.of(jobType).toList(ResumeJobDynamicField.Item.class);
            data.put("jobType",list);
        }
        // This conversion goes through hutool's JSONUtil rather than the SDK's Json helper used by
        // getResumeJob.
        return JSONUtil.toBean(new JSONObject(data), ResumeJobV2Dto.class);
    }

    @Override
    public ResumeTaskResult releaseResumeJob(String userId, long id, int platform) {
        // The task outcome arrives later through the callbacks registered in start, so the call is
        // refused before start.
        if (!started) {
            throw new ResumeClientNotStartedException("简历SDK客户端未启动!该功能必须 start() 后使用");
        }
        ReleaseJobRequest request = new ReleaseJobRequest(id, platform);

        String responseJson = doRequest(request, userId);

        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        // A rejected request gives a FAILED result with the server message instead of throwing, so
        // callers check the result rather than catching.
        if (!response.isSuccess()) {
            AccessableResumeTaskResult result = new AccessableResumeTaskResult();
            result.setResult(TaskResult.FAILED);
            result.setFailReason("请求失败，因为" + response.getMsg());
            return result;
        }

        // The data field carries the task id as text; text that is not a number makes parseLong
        // throw NumberFormatException.
        long taskId = Long.parseLong(response.getData());
        LogUtil.debug("创建发布职位回调 taskId={}", taskId);
        // 连接该回调
        AccessableResumeTaskResult task = new AccessableResumeTaskResult();
        // The remapping function keeps an existing entry for this task id and otherwise stores the
        // new empty task, so a result the helper already holds for this id wins over the fresh
        // object.
        AccessableResumeTaskResult result = ResumeCallbackHelper.taskCompute(getUnifyMark(), taskId, (key, old) -> {
            if (old != null) {
                return old;
            }
            return task;
        });
        // Reference comparison: a different object means an entry already existed. That entry is
        // removed and returned, while the fresh task is used only when it was the one just stored.
        if (result != task) {
            ResumeCallbackHelper.taskRemove(getUnifyMark(), taskId);
        }
        return result;
    }

    @Override
    public ResumeTaskResult refreshResumeJob(String userId, long id, List<Integer> platformList) {
        if (!started) {
            throw new ResumeClientNotStartedException("简历SDK客户端未启动!该功能必须 start() 后使用");
        }
        RefreshJobRequest request = new RefreshJobRequest(id, platformList);

        String responseJson = doRequest(request, userId);

        // Here the data is a map, not a bare id, so the task id is read from its taskId key.
        final ResData<Map> response = ResData.deserialize(responseJson, Map.class);
        if (!response.isSuccess()) {
            AccessableResumeTaskResult result = new AccessableResumeTaskResult();
            result.setResult(TaskResult.FAILED);
            result.setFailReason("请求失败，因为" + response.getMsg());
            return result;
        }

        Map data = response.getData();
        // Concatenating with "" turns a missing taskId into the text "null", which parseLong
        // rejects with NumberFormatException.
        long taskId = Long.parseLong(data.get("taskId") + "");
        LogUtil.debug("创建刷新职位回调 taskId={}", taskId);
        // 连接该回调
        AccessableResumeTaskResult task = new AccessableResumeTaskResult();
        AccessableResumeTaskResult result = ResumeCallbackHelper.taskCompute(getUnifyMark(), taskId, (key, old) -> {
            if (old != null) {
                return old;
            }
            return task;
        });
        if (result != task) {
            ResumeCallbackHelper.taskRemove(getUnifyMark(), taskId);
        }
        return result;
    }

    @Override
    public ResumeTaskResult closeResumeJob(String userId, long id) {
        if (!started) {
            throw new ResumeClientNotStartedException("简历SDK客户端未启动!该功能必须 start() 后使用");
        }
        // Same task flow as releaseResumeJob, with only the job id in the request.
        CloseJobRequest request = new CloseJobRequest(id);

        String responseJson = doRequest(request, userId);

        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        if (!response.isSuccess()) {
            AccessableResumeTaskResult result = new AccessableResumeTaskResult();
            result.setResult(TaskResult.FAILED);
            result.setFailReason("请求失败，因为" + response.getMsg());
            return result;
        }

        long taskId = Long.parseLong(response.getData());
        LogUtil.debug("创建关闭职位回调 taskId={}", taskId);
        // 连接该回调
        AccessableResumeTaskResult task = new AccessableResumeTaskResult();
        AccessableResumeTaskResult result = ResumeCallbackHelper.taskCompute(getUnifyMark(), taskId, (key, old) -> {
            if (old != null) {
                return old;
            }
            return task;
        });
        if (result != task) {
            ResumeCallbackHelper.taskRemove(getUnifyMark(), taskId);
        }
        return result;
    }

    @Override
    public Map<Integer, ResumeJobStatus> syncResumePlatformStatus(String userId, long id) {
        SyncJobStatusRequest request = new SyncJobStatusRequest(id);

        String responseJson = doRequest(request, userId);

        final ResData<Map> response = ResData.deserialize(responseJson, Map.class);
        response.assertHandle(Asserts.BASIC);

        // Turns the platform list into platform id to status. A LinkedHashMap keeps response
        // order, and a repeated id keeps its last status. Example:
        // [{id:1,status:s1},{id:1,status:s2}] gives {1=of(s2)}. A missing or empty list gives an
        // empty map.
        MapParam data = MapParam.of(response.getData());
        ListParam platformIds = data.getListParam("platformIds");
        Map<Integer, ResumeJobStatus> results = new LinkedHashMap<>();
        if (platformIds != null && platformIds.size() > 0) {
            for (ObjectParam platform : platformIds) {
                MapParam platformData = platform.toMapParam();
                Integer platformId = platformData.getInt("id");
                Integer status = platformData.getInt("status");
                results.put(platformId, ResumeJobStatus.of(status));
            }
        }
        return results;
    }

    @Override
    public void delResumeJob(String userId, long id) {
        // Deletion is checked like the other plain calls and does not require start.
        DeleteJobRequest request = new DeleteJobRequest(id);

        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public long addResumeTalk(String userId, ResumeTalkDto resumeTalkDto) {
        AddResumeTalkRequest request = new AddResumeTalkRequest(resumeTalkDto);

        String responseJson = doRequest(request, userId);
        final ResData<Long> response = ResData.deserialize(responseJson, Long.class);
        return response.assertHandle(Asserts.BASIC).getData();
    }

    @Override
    public void editResumeTalk(String userId, long id, Consumer<ResumeTalkDto> change) {
        editResumeTalk(userId, id, (ResumeTalkDto resumeTalkDto) -> {
            change.accept(resumeTalkDto);
            return resumeTalkDto;
        });
    }

    @Override
    public void editResumeTalk(String userId, long id, Function<ResumeTalkDto, ResumeTalkDto> change) {
        // Same fetch, change, update flow as editResumeJob, but the talk is fetched inline here.
        FetchResumeTalkRequest fetchRequest = new FetchResumeTalkRequest(id);

        String fetchResponseJson = doRequest(fetchRequest, userId);
        MapParam mapParam = Json.of(fetchResponseJson).toMapParam();
        if (!ResultEnums.SUCCESS.getCode().equals(mapParam.getString("code"))) {
            throw new RpaResumeException("请求失败, " + mapParam.getString("msg"));
        }
        List<Long> platformIds = new ArrayList<>();
        // Unlike the job fetch, every platform id is kept whatever its status.
        ListParam platformInfos = mapParam.getMapParam("data").getListParam("platformIds");
        if (platformInfos != null) {
            for (int i = 0; i < platformInfos.size(); i++) {
                MapParam platformInfo = platformInfos.getMapParam(i);
                platformIds.add(platformInfo.getLong("id"));
            }
        }
        Map<String, Object> data = mapParam.getMap("data");
        data.put("platformIds", platformIds);
        // The changed DTO is sent whole, so platformIds in the update hold plain ids.
        ResumeTalkDto resumeTalkDto = Json.of(data).toEntity(ResumeTalkDto.class);
        ResumeTalkDto changed = change.apply(resumeTalkDto);
        UpdateResumeTalkRequest request = new UpdateResumeTalkRequest(id, changed);

        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public ResumeTaskResult startResumeTalk(String userId, long id) {
        if (!started) {
            throw new ResumeClientNotStartedException("简历SDK客户端未启动!该功能必须 start() 后使用");
        }
        // Same task flow as releaseResumeJob: the talk start finishes asynchronously and its
        // outcome is linked by task id.
        StartTalkRequest request = new StartTalkRequest(id);

        String responseJson = doRequest(request, userId);

        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        if (!response.isSuccess()) {
            AccessableResumeTaskResult result = new AccessableResumeTaskResult();
            result.setResult(TaskResult.FAILED);
            result.setFailReason("请求失败，因为" + response.getMsg());
            return result;
        }

        long taskId = Long.parseLong(response.getData());
        LogUtil.debug("创建开始沟通回调 taskId={}", taskId);
        // 连接该回调
        AccessableResumeTaskResult task = new AccessableResumeTaskResult();
        AccessableResumeTaskResult result = ResumeCallbackHelper.taskCompute(getUnifyMark(), taskId, (key, old) -> {
            if (old != null) {
                return old;
            }
            return task;
        });
        if (result != task) {
            ResumeCallbackHelper.taskRemove(getUnifyMark(), taskId);
        }
        return result;
    }

    @Override
    public long addIndustry(String userId, ResumeIndustryDto resumeIndustryDto) {
        // Returns the new industry id from the reply; null data would fail when unboxed.
        AddResumeIndustryRequest request = new AddResumeIndustryRequest(resumeIndustryDto);

        String responseJson = doRequest(request, userId);
        final ResData<Long> response = ResData.deserialize(responseJson, Long.class);
        return response.assertHandle(Asserts.BASIC).getData();
    }

    @Override
    public void editIndustry(String userId, long id, Consumer<ResumeIndustryDto> change) {
        editIndustry(userId, id, resumeIndustryDto -> {
            change.accept(resumeIndustryDto);
            return resumeIndustryDto;
        });
    }

    @Override
    public void editIndustry(String userId, long id, Function<ResumeIndustryDto, ResumeIndustryDto> change) {
        FetchResumeIndustryRequest fetchRequest = new FetchResumeIndustryRequest(id);

        String fetchResponseJson = doRequest(fetchRequest, userId);
        MapParam mapParam = Json.of(fetchResponseJson).toMapParam();
        if (!ResultEnums.SUCCESS.getCode().equals(mapParam.getString("code"))) {
            throw new RpaResumeException("请求失败, " + mapParam.getString("msg"));
        }
        // The data object binds straight to ResumeIndustryDto with no reshaping, unlike jobs and
        // talks.
        ResumeIndustryDto data = mapParam.getBean("data", ResumeIndustryDto.class);
        ResumeIndustryDto changed = change.apply(data);
        UpdateResumeIndustryRequest request = new UpdateResumeIndustryRequest(id, changed);

        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public long addTalkCommonPhrase(String userId, ResumeTalkCommonPhraseDto resumeTalkCommonPhraseDto) {
        AddResumePhraseRequest request = new AddResumePhraseRequest(resumeTalkCommonPhraseDto);

        String responseJson = doRequest(request, userId);
        final ResData<Long> response = ResData.deserialize(responseJson, Long.class);
        return response.assertHandle(Asserts.BASIC).getData();
    }

    @Override
    public void updateTalkCommonPhrase(String userId, long id, ResumeTalkCommonPhraseDto resumeTalkCommonPhraseDto) {
        // No fetch first: the given DTO replaces the stored phrase as it is.
        UpdateResumePhraseRequest request = new UpdateResumePhraseRequest(id, resumeTalkCommonPhraseDto);

        String responseJson = doRequest(request, userId);
        final ResData<String> response = ResData.deserialize(responseJson, String.class);
        response.assertHandle(Asserts.BASIC);
    }

    @Override
    public void downloadResumeFile(long fileId, BiConsumer<String, BufferedInputStream> consumer) {
        // A null consumer means no request is sent at all.
        if (consumer != null) {
            // The request carries the service public key from getPubkey; the inherited download
            // call passes the result to the consumer as a String and a BufferedInputStream.
            DownloadFileRequest request = new DownloadFileRequest(fileId, getPubkey());
            download(request, consumer);
        }
    }

}
