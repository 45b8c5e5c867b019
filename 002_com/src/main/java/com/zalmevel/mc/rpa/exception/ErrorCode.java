/*
 * Holds string codes that name failures in getting a token, getting auth, connecting and sending a
 * message.
 */
package com.zalmevel.mc.rpa.exception;

/**
 * 错误码
 *
 */
public class ErrorCode {

    public static String CODE_TOKEN_EXCEPTION = "getTokenError";

    public static String CODE_AUTH_EXCEPTION = "getAuthError";

    public static String CODE_CONNECT_EXCEPTION = "getConnectError";

    public static String CODE_SEND_MSG_EXCEPTION = "sendMsgError";

}
