/*
 * Carries a message for display beside its cause; getMessage reads the public field, so
 * reassigning it changes the message afterwards.
 */
package com.bravira.express.lib_common.net.exception;

/**
 * 请求出错时交给界面的异常，message 为可直接提示给用户的文字
 */
public class ResponseThrowable extends Exception {
    public String message;

    public ResponseThrowable(Throwable cause, String message) {
        super(message, cause);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
