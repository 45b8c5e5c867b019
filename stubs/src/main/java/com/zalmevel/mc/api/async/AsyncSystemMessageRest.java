/*
 * Ids count up from 1 for each instance and nothing is delivered; a receiver without an employee
 * id is logged as null, and the sender is never read.
 */
package com.zalmevel.mc.api.async;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.base.enumeration.result.WeaResultCodeEnum;
import com.zalmevel.mc.api.entity.Entity;
import com.zalmevel.mc.api.entity.SendMessageEntity;
import com.zalmevel.mc.api.entity.UserEntity;

import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host platform's message centre: each message is written to the log with its
 * receivers, text and links, and answered with a new message id.
 */
public class AsyncSystemMessageRest {

    private static final Logger log = LoggerFactory.getLogger(AsyncSystemMessageRest.class);

    private final AtomicLong nextId = new AtomicLong();

    public WeaResult<Long> sendMsg(SendMessageEntity message) {
        long id = nextId.incrementAndGet();
        Entity entity = message.getEntity();
        String receivers = message.getReceivers() == null ? "" : message.getReceivers().stream()
                .map(UserEntity::getEmployeeId).map(String::valueOf).collect(Collectors.joining(","));
        log.info("message {} event={} module={} to [{}] title={} text={} pcUrl={} appUrl={} entityPcUrl={} entityH5Url={}",
                id, message.getEventId(), message.getModule(), receivers, entity == null ? null : entity.getName(),
                message.getText(), message.getPcUrl(), message.getAppUrl(),
                entity == null ? null : entity.getPcUrl(), entity == null ? null : entity.getH5Url());
        return new WeaResult<>(WeaResultCodeEnum.SUCCESS.getCode(), WeaResultCodeEnum.SUCCESS.getMsg(), id);
    }
}
