/*
 * A checked exception that carries a string error code and an optional argument array alongside
 * the usual message and cause.
 */
package com.talranix.xindai.biz.exception;

public class DataAccessException extends Exception {
    private String errorCode;
    /**
     * No constructor fills this array; it stays null unless setArguments is called.
     */
    private Object[] arguments;

    /**
     * Unlike the message and cause constructors, this leaves errorCode null instead of "0".
     */
    public DataAccessException() {
        super();
    }

    public DataAccessException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = "0";
    }

    public DataAccessException(String message) {
        super(message);
        this.errorCode = "0";
    }

    public DataAccessException(Throwable cause) {
        super(cause);
        this.errorCode = "0";
    }

    /**
     * Uses the caller's code as given, with no check, so null or empty codes are stored unchanged.
     */
    public DataAccessException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public DataAccessException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Object[] getArguments() {
        return arguments;
    }

    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }
}
