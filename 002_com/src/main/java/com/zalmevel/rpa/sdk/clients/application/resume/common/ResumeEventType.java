package com.zalmevel.rpa.sdk.clients.application.resume.common;

/**
 * Declares no constants, so values() returns an empty array.
 */
public enum ResumeEventType {



    ;

}
