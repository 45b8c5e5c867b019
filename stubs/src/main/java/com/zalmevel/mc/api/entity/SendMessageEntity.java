/*
 * Only the sender has no getter, so AsyncSystemMessageRest logs every other field but that one.
 */
package com.zalmevel.mc.api.entity;

import java.util.List;

/**
 * Stand-in for the host platform's message to send: module, sender, event, receivers, text,
 * links and the business entity.
 */
public class SendMessageEntity {

    private MessageModule module;
    private UserEntity sender;
    private Integer eventId;
    private List<UserEntity> receivers;
    private String pcUrl;
    private String appUrl;
    private String text;
    private Entity entity;

    public MessageModule getModule() {
        return module;
    }

    public void setModule(MessageModule module) {
        this.module = module;
    }

    public void setSender(UserEntity sender) {
        this.sender = sender;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public List<UserEntity> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<UserEntity> receivers) {
        this.receivers = receivers;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
