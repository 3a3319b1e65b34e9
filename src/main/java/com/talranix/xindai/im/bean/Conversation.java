/*
 * Base of a conversation entry. Subclasses supply the last message time, unread count and summary,
 * while this class keeps identify, type and name. Two entries are equal when identify and type
 * match. Sorting puts the entry with the later last-message time first.
 */
package com.talranix.xindai.im.bean;

import com.tencent.imsdk.TIMConversationType;

/**
 * 会话数据：列表按最后一条消息的时间排序，最新的在前
 */
public abstract class Conversation implements Comparable<Conversation> {

    //会话对象id
    protected String identify;

    //会话类型
    protected TIMConversationType type;

    //会话对象名称
    protected String name;

    //转发选择时的选中状态："select" 或 "unselect"
    private String select;

    /**
     * 获取最后一条消息的时间（秒）
     */
    abstract public long getLastMessageTime();

    /**
     * 获取未读消息数量
     */
    abstract public long getUnreadNum();

    /**
     * 获取最后一条消息摘要
     */
    abstract public String getLastMessageSummary();

    public String getIdentify() {
        return identify;
    }

    public TIMConversationType getChatType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Conversation)) return false;
        Conversation that = (Conversation) o;
        // identify and type must be set by the subclass before equals or hashCode runs, since both
        // methods dereference them. hashCode uses the same two fields, so equal entries hash
        // alike.
        return identify.equals(that.identify) && type == that.type;
    }

    @Override
    public int hashCode() {
        return 31 * identify.hashCode() + type.hashCode();
    }

    @Override
    public int compareTo(Conversation another) {
        // For example, if this entry is at 100 and another is at 200, the gap is 100 and the
        // method returns 1, so this entry sorts after the newer one. Returning the sign instead of
        // the long gap avoids narrowing it to int.
        long timeGap = another.getLastMessageTime() - getLastMessageTime();
        if (timeGap > 0) return 1;
        else if (timeGap < 0) return -1;
        return 0;
    }
}
