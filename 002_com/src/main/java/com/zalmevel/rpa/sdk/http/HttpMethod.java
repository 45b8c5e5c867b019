/*
 * Lists the two request methods a parameter object can carry.
 */
package com.zalmevel.rpa.sdk.http;

/**
 * HTTP请求方式
 * 
 */
public enum HttpMethod {
    GET, POST
}
