/*
 * Holds the four strings of a share message: title, body text, icon and link. Each is set and read
 * on its own with no checks, and an unset field stays null.
 */
package com.talranix.xindai.biz.bean;

/**
 * The words of an invite share: title, content, icon and link.
 */
public class ShareWordBean {
    private String title;
    private String content;
    /**
     * A plain string, so whether it holds a path or an address is up to whoever sets it.
     */
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
