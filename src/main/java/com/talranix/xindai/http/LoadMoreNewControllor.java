/*
 * Uses the same paging as its base and differs only in page size, passing 15 to the protected
 * constructor.
 */
package com.talranix.xindai.http;

/**
 * Paged request of 15 a page.
 */
public abstract class LoadMoreNewControllor extends LoadMoreControllor {

    public LoadMoreNewControllor(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode, 15);
    }
}
