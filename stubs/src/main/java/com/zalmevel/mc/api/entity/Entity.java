/*
 * Only the name and the two URLs can be read back; id, module and link types are stored but never
 * read.
 */
package com.zalmevel.mc.api.entity;

/**
 * Stand-in for the host platform's message business entity: title and links of a message.
 */
public class Entity {

    private String id;
    private String module;
    private String name;
    private int h5LinkeType;
    private String h5Url;
    private int pcLinkeType;
    private String pcUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setH5LinkeType(int h5LinkeType) {
        this.h5LinkeType = h5LinkeType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setPcLinkeType(int pcLinkeType) {
        this.pcLinkeType = pcLinkeType;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }
}
