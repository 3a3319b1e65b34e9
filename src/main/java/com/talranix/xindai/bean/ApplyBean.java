/*
 * Holds a response whose returnData is a list of applicant entries. Each entry carries ids, names,
 * a picture path, application and add times as strings, a verification text, and int status
 * fields. It has only plain accessors, and none of the numbers or times are interpreted here.
 */
package com.talranix.xindai.bean;

import java.util.List;

/**
 * des:申请人的信息
 */
public class ApplyBean extends BaseBean {

    private List<ApplyDataBean> returnData;

    public void setReturnData(List<ApplyDataBean> returnData) {
        this.returnData = returnData;
    }

    public List<ApplyDataBean> getReturnData() {
        return returnData;
    }

    /**
     * A non-static inner class, so each entry needs an enclosing ApplyBean.
     */
    public class ApplyDataBean {

        /**
         * The field name starts with a capital letter, unlike the others. Its setter needs no
         * "this." because the parameter name differs in case.
         */
        private int NewApplyStatusNum;
        private String addTime;
        private String advisorId;
        /**
         * applyStatus and status are separate ints that default to 0 when never set. No values are
         * defined for them in this class.
         */
        private int applyStatus;
        private String applyTime;
        private String friendId;
        /**
         * An int, while friendId and advisorId are strings.
         */
        private int friendRelaitonId;
        private String friendRemark;
        private String identifier;
        private String imgSrc;
        private String name;
        private String realName;
        private int status;
        private String verifyContent;//验证内容

        public int getNewApplyStatusNum() {
            return NewApplyStatusNum;
        }

        public void setNewApplyStatusNum(int newApplyStatusNum) {
            NewApplyStatusNum = newApplyStatusNum;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setFriendRemark(String friendRemark) {
            this.friendRemark = friendRemark;
        }

        public void setAdvisorId(String advisorId) {
            this.advisorId = advisorId;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setFriendRelaitonId(int friendRelaitonId) {
            this.friendRelaitonId = friendRelaitonId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public void setVerifyContent(String verifyContent) {
            this.verifyContent = verifyContent;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getFriendRemark() {
            return friendRemark;
        }

        public String getAdvisorId() {
            return advisorId;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getFriendRelaitonId() {
            return friendRelaitonId;
        }

        public String getRealName() {
            return realName;
        }

        public String getFriendId() {
            return friendId;
        }

        public String getVerifyContent() {
            return verifyContent;
        }

        public String getName() {
            return name;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public int getStatus() {
            return status;
        }
    }
}
