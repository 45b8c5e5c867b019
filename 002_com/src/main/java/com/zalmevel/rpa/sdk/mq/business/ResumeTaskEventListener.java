/*
 * Handles task-result messages for one unifyMark in two steps. apply unwraps the payload and sends
 * it, tagged with unifyMark, through ResumeCallbackHelper's task consumer. consume later turns it
 * into an AccessableResumeTaskResult in the shared taskResults map.
 */
package com.zalmevel.rpa.sdk.mq.business;

import com.zalmevel.rpa.sdk.impl.helper.ResumeCallbackHelper;
import com.zalmevel.rpa.sdk.mq.helper.AbsteactCallback;
import com.zalmevel.rpa.sdk.utils.LogUtil;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.util.Map;

import weaver.erpa.apps.entity.application.resume.dto.AccessableResumeTaskResult;
import weaver.erpa.apps.entity.application.resume.dto.TaskMqMessage;

/**
 * 简历任务消息监听
 */
public class ResumeTaskEventListener extends AbsteactCallback {

    private final Map<Long, AccessableResumeTaskResult> taskResults;
    private final String unifyMark;

    public ResumeTaskEventListener(Map<Long, AccessableResumeTaskResult> taskResults, final String unifyMark) {
        super("简历任务结果监听", "resume_task");
        this.taskResults = taskResults;
        this.unifyMark = unifyMark;
    }

    @Override
    public void apply(String message, String msgId, String type) {
        LogUtil.debug("收到消息 message={}", message);
        message = Json.of(message).toEntity(String.class);
        // Adding unifyMark lets the message be routed back to this environment after it passes
        // through a custom task callback.
        String taskMsg = Res.set("message", message).set("unifyMark", this.unifyMark).toJson();
        ResumeCallbackHelper.callTaskIdConsumer(taskMsg);
    }

    public void consume(String message) {
        final TaskMqMessage task = Json.of(message).toEntity(TaskMqMessage.class);
        final AccessableResumeTaskResult result = new AccessableResumeTaskResult();
        result.setResult(task.getResult());
        result.setFailReason(task.getFailReason());
        // Meeting point with the caller. If no entry exists, the result is stored for a later
        // taskCompute. Otherwise the waiting entry is filled and its events fired, and returning
        // null removes it.
        this.taskResults.compute(task.getTaskId(), (key, old) -> {
            if (old == null) return result;
            // Under the result's lock, so a callback registered at the same time runs once.
            synchronized (old) {
                old.setFailReason(task.getFailReason());
                old.setResult(task.getResult());
                old.triggerEvents();
            }
            return null;
        });
    }
}
