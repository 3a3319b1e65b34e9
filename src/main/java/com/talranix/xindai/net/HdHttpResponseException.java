package com.talranix.xindai.net;

/**
 * A reply with a status other than 2xx.
 */
public class HdHttpResponseException extends Exception {

    private int statusCode;

    public HdHttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
