/*
 * Lifecycle of a task outcome: PENDING until set to SUCCEED or FAILED.
 */
package weaver.erpa.apps.entity.application.resume.enums;

public enum TaskResult {
    PENDING, SUCCEED, FAILED
}
