/*
 * Producer side of a task result: a worker sets the outcome and failure reason, then calls
 * triggerEvents, which runs the matching callback and wakes threads blocked in waitResult.
 */
package weaver.erpa.apps.entity.application.resume.dto;

import weaver.erpa.apps.entity.application.resume.enums.TaskResult;

public class AccessableResumeTaskResult extends ResumeTaskResult {

    public void setResult(TaskResult result) {
        this.result = result;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public synchronized void triggerEvents() {
        if (result == TaskResult.SUCCEED && onSuccess != null) {
            onSuccess.run();
        } else if (result == TaskResult.FAILED && onFailed != null) {
            onFailed.accept(failReason);
        }
        notifyAll();
    }
}
