/*
 * Declares three offer operations, each taking a parameter map and returning a result map.
 */
package com.engine.recruit.service;

import java.util.Map;

public interface OfferService {

    Map<String, Object> getOfferMobileLink(Map<String, Object> params);

    Map<String, Object> getOfferContent(Map<String, Object> params);

    Map<String, Object> updateOfferStatus(Map<String, Object> params);
}
