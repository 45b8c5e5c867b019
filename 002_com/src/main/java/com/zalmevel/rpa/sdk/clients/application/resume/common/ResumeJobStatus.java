/*
 * Maps the integer job status codes 0 and 1 to named constants.
 */
package com.zalmevel.rpa.sdk.clients.application.resume.common;

public enum ResumeJobStatus {
    //0=未投放,1=已发布
    UNRELEASED(0),
    RELEASED(1);

    private final int status;

    ResumeJobStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Scans values() in order; an unmatched code such as 2 returns null, so callers must check for
     * null.
     */
    public static ResumeJobStatus of(int status) {
        for (ResumeJobStatus type : ResumeJobStatus.values()) {
            if (type.status == status) {
                return type;
            }
        }
        return null;
    }
}
