/*
 * A plain holder of fifteen String fields, each set and read through its own setter and getter,
 * with no logic between them. Unlike most beans in this package, it does not extend BaseBean.
 * Every field is a String, including flags such as isPay, isNewJoin, page and userInfoStatus, so
 * tests on them need string comparison with equals.
 */
package com.talranix.xindai.bean;

public class ToGroupBean {
    private String groupId;
    private String title;
    private String groupImg;
    private String groupName;
    private String page;// 1:表示是从群成员界面2:表示从专栏

    public void setPage(String page) {
        this.page = page;
    }


    public String getPage() {
        return page;
    }

    //0 表示不需要编辑个人信息 1 表示需要编辑个人信息
    private String userInfoStatus;

    public void setUserInfoStatus(String userInfoStatus) {
        this.userInfoStatus = userInfoStatus;
    }

    public String getUserInfoStatus() {
        return userInfoStatus;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Assigns groupjianjie, which is declared further down. Java lets methods use fields declared
     * later in the class body, so the scattered field order has no effect.
     */
    public void setGroupjianjie(String groupjianjie) {
        this.groupjianjie = groupjianjie;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupjianjie() {
        return groupjianjie;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    /**
     * These two fields, and the block starting at isPay below, sit after the methods that use
     * them. None has an initializer, so their position changes nothing.
     */
    private String groupjianjie;
    private String groupNumber;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setIsNewJoin(String isNewJoin) {
        this.isNewJoin = isNewJoin;
    }

    public void setQunzhuId(String qunzhuId) {
        this.qunzhuId = qunzhuId;
    }

    public void setQuntouxiang(String quntouxiang) {
        this.quntouxiang = quntouxiang;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }


    public void setClubresponsibleId(String clubresponsibleId) {
        this.clubresponsibleId = clubresponsibleId;
    }


    public void setStarIdentifier(String starIdentifier) {
        this.starIdentifier = starIdentifier;
    }


    /**
     * No constructor is declared, so a fresh ToGroupBean returns null from every getter until the
     * matching setter has run.
     */
    private String isPay;
    private String isNewJoin;
    private String qunzhuId;
    private String quntouxiang;
    private String startname;
    private String clubresponsibleId;
    private String starIdentifier;

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }


    public String getIsPay() {
        return isPay;
    }

    public String getIsNewJoin() {
        return isNewJoin;
    }

    public String getQunzhuId() {
        return qunzhuId;
    }

    public String getQuntouxiang() {
        return quntouxiang;
    }

    public String getStartname() {
        return startname;
    }

    public String getClubresponsibleId() {
        return clubresponsibleId;
    }


    public String getStarIdentifier() {
        return starIdentifier;
    }

}
