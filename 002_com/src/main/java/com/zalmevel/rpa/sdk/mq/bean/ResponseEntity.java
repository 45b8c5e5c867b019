/*
 * Plain bean that RabbitConsumer fills from a delivery body through Gson, whose default field
 * naming maps the underscore-prefixed JSON keys onto these fields. The getters and setters only
 * read and write them.
 */
package com.zalmevel.rpa.sdk.mq.bean;

public class ResponseEntity {
    private String _type;
    private String _uuid;
    private String _times;
    /**
     * Holds any JSON value from the envelope. RabbitConsumer turns it back into a string before
     * the listener sees it.
     */
    private Object _content;

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_uuid() {
        return _uuid;
    }

    public void set_uuid(String _uuid) {
        this._uuid = _uuid;
    }

    public String get_times() {
        return _times;
    }

    public void set_times(String _times) {
        this._times = _times;
    }

    public Object get_content() {
        return _content;
    }

    public void set_content(Object _content) {
        this._content = _content;
    }

    @Override
    public String toString() {
        return "ResponseEntity{" +
                "_type='" + _type + '\'' +
                ", _uuid='" + _uuid + '\'' +
                ", _times='" + _times + '\'' +
                ", _content=" + _content +
                '}';
    }
}
