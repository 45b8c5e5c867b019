/*
 * Shared state of an asynchronous task outcome that starts PENDING. Callers either register
 * callbacks with onResult or block in waitResult, while a subclass records the outcome and wakes
 * them. Every method that touches the callbacks or waits locks the object's monitor.
 */
package weaver.erpa.apps.entity.application.resume.dto;

import java.util.function.Consumer;

import weaver.erpa.apps.entity.application.resume.enums.TaskResult;

public abstract class ResumeTaskResult {

    protected TaskResult result = TaskResult.PENDING;

    protected Consumer<String> onFailed;

    protected Runnable onSuccess;

    protected String failReason;

    public TaskResult getResult() {
        return result;
    }

    /**
     * Registering after the outcome is known runs the matching callback at once, so a late
     * listener still hears the result.
     */
    public synchronized void onResult(Runnable onSuccess, Consumer<String> onFailed) {
        this.onSuccess = onSuccess;
        this.onFailed = onFailed;
        if (result == TaskResult.SUCCEED) {
            onSuccess.run();
        } else if (result == TaskResult.FAILED) {
            onFailed.accept(failReason);
        }
    }

    /**
     * 无超时等待, 可能导致死锁
     **/
    public synchronized TaskResult waitResult() throws InterruptedException {
        while (result == TaskResult.PENDING) {
            wait();
        }
        return result;
    }

    /**
     * Waits at most milli milliseconds, once, and returns whatever outcome holds then, which may
     * still be PENDING.
     */
    public synchronized TaskResult waitResult(long milli) throws InterruptedException {
        if (result == TaskResult.PENDING) {
            wait(milli);
        }
        return result;
    }

    public String getFailReason() {
        return failReason;
    }
}
