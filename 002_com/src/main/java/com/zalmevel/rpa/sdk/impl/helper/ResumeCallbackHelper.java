/*
 * Routes resume task results and resume-saved events to per-tenant state keyed by unifyMark. Each
 * key lazily gets an environment that holds a task result map, a set of save listeners and the two
 * Callback objects built around them. Task messages take a round trip:
 * ResumeTaskEventListener.apply wraps the raw message with its unifyMark and passes it to
 * taskConsumer. By default taskConsumer parses it back and routes it to that key's consume method.
 * Callers reach the same result map through taskCompute and taskRemove. unifyMark must be
 * non-null, since ConcurrentHashMap rejects null keys.
 */
package com.zalmevel.rpa.sdk.impl.helper;

import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.mq.business.ResumeSaveEventListener;
import com.zalmevel.rpa.sdk.mq.business.ResumeTaskEventListener;
import com.zalmevel.rpa.sdk.utils.LogUtil;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.MapParam;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import weaver.erpa.apps.entity.application.resume.dto.AccessableResumeTaskResult;
import weaver.erpa.apps.entity.application.resume.dto.ResumeMqMessage;

/**
 * 简历回调帮助类
 */
public class ResumeCallbackHelper {

    private static final int TASK_MAXIMUM_CACHE = 100000;
    /**
     * Entry point for wrapped task messages. Once setTaskCallback replaces it, consumeTask runs
     * only if the custom callback calls it.
     */
    private static Consumer<String> taskConsumer = ResumeCallbackHelper::consumeTask;

    private static final Map<String, ResumeCallbackEnvironment> envMap = new ConcurrentHashMap<>();

    public static void setTaskCallback(Consumer<String> callback) {
        LogUtil.info("简历SDK替换回调函数为自定义分发函数");
        // The custom callback receives the JSON that carries both message and unifyMark, so it can
        // hand that text to the public consumeTask unchanged.
        taskConsumer = msg -> {
            LogUtil.info("简历SDK收到需自定义分发数据: {}", msg);
            callback.accept(msg);
        };
    }

    public static void callTaskIdConsumer(String taskMsg) {
        taskConsumer.accept(taskMsg);
    }

    public static void consumeTask(String taskMsg) {
        LogUtil.info("简历SDK Task消费消息: {}", taskMsg);
        // Expects the object built by ResumeTaskEventListener.apply, e.g. {"message": "...",
        // "unifyMark": "a"}. A unifyMark seen for the first time gets a new environment here.
        MapParam data = Json.of(taskMsg).toMapParam();
        final String unifyMark = data.getString("unifyMark");
        String message = data.getString("message");
        envMap.computeIfAbsent(unifyMark, (f) -> new ResumeCallbackEnvironment(unifyMark))
                .taskEventListener.consume(message);
    }

    /**
     * 注册简历保存消息的监听函数
     *
     * @param unifyMark 商户域名标记
     * @param entry     回调函数
     */
    public static void registerListenerEntry(final String unifyMark, final Consumer<ResumeMqMessage> entry) {

        if (entry == null) return;

        // Uses compute rather than computeIfAbsent so that creating the environment and adding the
        // listener happen atomically for the key. The set drops a duplicate entry.
        envMap.compute(unifyMark, (u, instance) -> {
            if (instance == null) {
                instance = new ResumeCallbackEnvironment(unifyMark);
            }
            instance.listener.add(entry);
            return instance;
        });
    }

    public static Callback[] getCallbacks(final String unifyMark) {
        return envMap.computeIfAbsent(unifyMark, (f) -> new ResumeCallbackEnvironment(unifyMark)).getCallbacks();
    }

    public static AccessableResumeTaskResult taskCompute(final String unifyMark, final long taskId, final BiFunction<Long, AccessableResumeTaskResult, AccessableResumeTaskResult> call) {
        // The map is a synchronized map, so call runs under its lock. Returning null from call
        // removes the task entry, which is what consume does when it finds an earlier entry.
        return envMap.computeIfAbsent(unifyMark, (f) -> new ResumeCallbackEnvironment(unifyMark)).taskResults.compute(taskId, call);
    }

    public static void taskRemove(final String unifyMark, final long taskId) {
        envMap.computeIfAbsent(unifyMark, (f) -> new ResumeCallbackEnvironment(unifyMark)).taskResults.remove(taskId);
    }

    /**
     * 简历SDK回调环境
     */
    private static class ResumeCallbackEnvironment {
        /** task result listener object, shared by the queue consumer and the calling threads **/
        private final Map<Long, AccessableResumeTaskResult> taskResults = Collections.synchronizedMap(new LimitedLinkedHashMap<>(TASK_MAXIMUM_CACHE));
        /** resume saved listeners **/
        private final Set<Consumer<ResumeMqMessage>> listener = new CopyOnWriteArraySet<>();
        private final ResumeTaskEventListener taskEventListener;
        private final ResumeSaveEventListener resumeSaveEventListener;

        public ResumeCallbackEnvironment(final String unifyMark) {
            this.taskEventListener = new ResumeTaskEventListener(taskResults, unifyMark);
            this.resumeSaveEventListener = new ResumeSaveEventListener(listener);
        }

        public Callback[] getCallbacks() {
            return new Callback[]{taskEventListener, resumeSaveEventListener};
        }

        public void withTaskMap(final Consumer<Map<Long, AccessableResumeTaskResult>> consumer) {
            if (consumer != null) {
                consumer.accept(taskResults);
            }
        }
    }
}
