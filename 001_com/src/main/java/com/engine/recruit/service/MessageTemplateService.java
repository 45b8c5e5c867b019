/*
 * Declares how a message template's content is looked up from a parameter map.
 */
package com.engine.recruit.service;

import java.util.Map;

public interface MessageTemplateService {
    Map<String, Object> getMessageContent(Map<String, Object> params);
}
