/*
 * Wraps a cause together with an integer code. getMessage returns the text set by setErrorMsg when
 * there is one, and otherwise falls back to Exception's message, which is built from the cause.
 */
package com.bravira.express.lib_common.net.exception;

public class ApiException extends Exception {
    private final int code;
    private String errorMsg;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String getMessage() {
        // A null errorMsg means the message has not been overridden.
        return errorMsg != null ? errorMsg : super.getMessage();
    }
}
