/*
 * Holds an optional error code next to the exception message; the three-argument constructor also
 * folds the code into the message, while the message-and-cause constructor leaves the code null.
 */
package com.zalmevel.rpa.sdk.exception;

public class RpaConnectionException extends Exception {

  private static final long serialVersionUID = 1L;

  private String errorCode;

  public RpaConnectionException(String errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public RpaConnectionException(String message, Throwable throwable) {
    super(message, throwable);
  }

  public RpaConnectionException(String errorCode, String message, Throwable throwable) {
    // With code "E1" and message "timeout", the message becomes "errorCode: E1, timeout".
    super("errorCode: " + errorCode + ", " + message, throwable);
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }
}
