/*
 * Delivers each resume-saved message to every registered consumer. The listener set is the one
 * owned by ResumeCallbackEnvironment, so later registrations take effect without rebuilding this
 * object.
 */
package com.zalmevel.rpa.sdk.mq.business;

import com.zalmevel.rpa.sdk.mq.helper.AbsteactCallback;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.util.Set;
import java.util.function.Consumer;

import weaver.erpa.apps.entity.application.resume.dto.ResumeMqMessage;

public class ResumeSaveEventListener extends AbsteactCallback {

    private final Set<Consumer<ResumeMqMessage>> listener;

    public ResumeSaveEventListener(Set<Consumer<ResumeMqMessage>> listener) {
        super("简历保存消息监听", "resume_saved");
        this.listener = listener;
    }

    @Override
    public void apply(String message, String msgId, String type) {
        // The payload arrives as a JSON string literal, so it is decoded once to a String and then
        // parsed into ResumeMqMessage.
        message = Json.of(message).toEntity(String.class);
        final ResumeMqMessage resume = Json.of(message).toEntity(ResumeMqMessage.class);
        // 外部监听事件
        for (Consumer<ResumeMqMessage> consumer : listener) {
            // A failing consumer is ignored so that the remaining consumers still run.
            try {
                consumer.accept(resume);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
