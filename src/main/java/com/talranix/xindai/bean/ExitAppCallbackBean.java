/*
 * Carries sixteen independent string signals in one event object. A sender sets only the fields it
 * reports and posts the object, and each subscriber checks only the fields it handles. Nothing
 * ties the fields to each other, so one event may carry several signals at once. A field left at
 * its default means the sender said nothing about it.
 */
package com.talranix.xindai.bean;

/**
 * The one EventBus event of the app. Each sender sets the fields it has news of; every field is ""
 * until set, so a subscriber may call equals on any of them.
 */
public class ExitAppCallbackBean {

    /**
     * Each field starts as "" rather than null, so a subscriber test such as
     * getQuit().equals("...") cannot throw on a field the sender never set.
     */
    private String beizhu = "";
    private String clearMsg = "";
    private String course_id = "";
    private String group_id = "";
    private String headImage = "";
    private String headImageType = "";
    private String login = "";
    private String messageDelete = "";
    private String notify = "";
    private String page = "";
    private String quit = "";
    private String refreshMessage = "";
    private String refreshRBCourse = "";
    private String refreshRBhome = "";
    private String setTop = "";
    private String topStr = "";

    public String getBeizhu() {
        return beizhu;
    }

    /**
     * Setters store what they are given with no check, so passing null here brings back the null
     * that the "" defaults guard against.
     */
    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getClearMsg() {
        return clearMsg;
    }

    public void setClearMsg(String clearMsg) {
        this.clearMsg = clearMsg;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        // course_id and group_id are set independently, and neither setter touches the other; a
        // sender may fill either one, both or neither.
        this.course_id = course_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        // headImage and headImageType have separate setters, so setting one leaves the other at ""
        // unless the sender sets it too.
        this.headImage = headImage;
    }

    public String getHeadImageType() {
        return headImageType;
    }

    public void setHeadImageType(String headImageType) {
        this.headImageType = headImageType;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getMessageDelete() {
        return messageDelete;
    }

    public void setMessageDelete(String messageDelete) {
        this.messageDelete = messageDelete;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getQuit() {
        return quit;
    }

    public void setQuit(String quit) {
        this.quit = quit;
    }

    public String getRefreshMessage() {
        return refreshMessage;
    }

    public void setRefreshMessage(String refreshMessage) {
        this.refreshMessage = refreshMessage;
    }

    public String getRefreshRBCourse() {
        return refreshRBCourse;
    }

    public void setRefreshRBCourse(String refreshRBCourse) {
        this.refreshRBCourse = refreshRBCourse;
    }

    public String getRefreshRBhome() {
        return refreshRBhome;
    }

    public void setRefreshRBhome(String refreshRBhome) {
        this.refreshRBhome = refreshRBhome;
    }

    public String getSetTop() {
        return setTop;
    }

    public void setSetTop(String setTop) {
        // setTop and topStr are likewise separate, and a subscriber reading one cannot assume the
        // other was filled.
        this.setTop = setTop;
    }

    public String getTopStr() {
        return topStr;
    }

    public void setTopStr(String topStr) {
        this.topStr = topStr;
    }
}
