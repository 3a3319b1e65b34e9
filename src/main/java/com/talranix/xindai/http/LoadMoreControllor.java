package com.talranix.xindai.http;

/**
 * Base of the paged requests. setParams adds pageNo (1-based) and pageSize; subclasses call
 * super.setParams() first. requestFirst asks for page 1, requestMore for the page after the last
 * one asked for.
 */
public abstract class LoadMoreControllor extends ParentControllor {

    private static final int PAGE_SIZE = 10;

    private int pageNo = 1;
    private int pageSize;

    public LoadMoreControllor(IResultHandler resultHandler, String requestCode) {
        this(resultHandler, requestCode, PAGE_SIZE);
    }

    protected LoadMoreControllor(IResultHandler resultHandler, String requestCode, int pageSize) {
        super(resultHandler, requestCode);
        this.pageSize = pageSize;
    }

    @Override
    public void setParams() {
        ajaxParams.put("pageNo", String.valueOf(pageNo));
        ajaxParams.put("pageSize", String.valueOf(pageSize));
    }

    public void requestFirst() {
        pageNo = 1;
        post();
    }

    public void requestMore() {
        pageNo++;
        post();
    }
}
