/*
 * One task outcome: the task ID, its `TaskResult` and a failure reason. `RabbitEnvelopeTest` sends
 * taskId as a number or as text, and failReason only with FAILED.
 */
package weaver.erpa.apps.entity.application.resume.dto;

import java.io.Serializable;

import weaver.erpa.apps.entity.application.resume.enums.TaskResult;

/**
 * resume_task 消息: {"taskId","result","failReason"}
 */
public class TaskMqMessage implements Serializable {

    private Long taskId;

    private TaskResult result;

    private String failReason;

    public Long getTaskId() {
        return taskId;
    }

    public TaskResult getResult() {
        return result;
    }

    public String getFailReason() {
        return failReason;
    }
}
