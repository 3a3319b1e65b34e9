package com.talranix.xindai.net;

/**
 * A request that could not be built or sent (bad encoding, no connection, timeout).
 */
public class HdHttpRequestException extends Exception {

    public HdHttpRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * -1: the request got no reply.
     */
    public int getStatusCode() {
        return -1;
    }
}
