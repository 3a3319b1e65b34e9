package com.talranix.xindai.bean;

/**
 * Station pay result: the page to show.
 */
public class StationPaySuccessBean extends BaseBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
