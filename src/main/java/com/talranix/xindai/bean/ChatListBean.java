/*
 * Plain mutable row for a chat list that does not extend BaseBean. All nine fields have setter and
 * getter pairs with no checks, so the Strings start null and the numbers start at zero.
 */
package com.talranix.xindai.bean;

public class ChatListBean {
    private String id;
    private String mNickName;
    private String mFaceUrl;
    private String group_type;
    private String laetMsg;
    /**
     * The field itself is named getLastMessageTime, which is why its accessors come out as
     * getGetLastMessageTime and setGetLastMessageTime; renaming either side changes the bean
     * property name.
     */
    private long getLastMessageTime;
    /**
     * Kept as a long, while sort is an int; both read 0 when never set.
     */
    private long unread;
    private String notify;
    private int sort;

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setGetLastMessageTime(long getLastMessageTime) {
        this.getLastMessageTime = getLastMessageTime;
    }

    public long getGetLastMessageTime() {
        return getLastMessageTime;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setLaetMsg(String laetMsg) {
        this.laetMsg = laetMsg;
    }

    public String getLaetMsg() {
        return laetMsg;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public void setmFaceUrl(String mFaceUrl) {
        this.mFaceUrl = mFaceUrl;
    }

    public String getId() {
        return id;
    }

    public String getmNickName() {
        return mNickName;
    }

    public String getmFaceUrl() {
        return mFaceUrl;
    }


}
