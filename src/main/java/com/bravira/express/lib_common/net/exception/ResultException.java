/*
 * An unchecked exception with an error code, so it can be thrown inside stream operators without
 * being declared.
 */
package com.bravira.express.lib_common.net.exception;

/**
 * 服务端返回的业务错误
 */
public class ResultException extends RuntimeException {
    private final int errCode;

    public ResultException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
