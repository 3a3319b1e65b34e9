package com.talranix.xindai.biz.exception;

/**
 * A service call that failed: the server's errno (or a client code of HdService, or the HTTP
 * status) with its message.
 */
public class ServiceException extends Exception {

    private int errorCode;

    public ServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ServiceException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
