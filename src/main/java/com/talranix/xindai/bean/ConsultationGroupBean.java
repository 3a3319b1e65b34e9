/*
 * Wraps a list of ConsultationGroupBeanList entries under returnData next to BaseBean's members.
 * Each entry is a flat mutable record of one group's descriptive, status and pricing fields.
 * Values pass through setters and getters unchanged with no validation, so unset Strings read as
 * null and unset numbers as 0. The fields mix types: money is a double; numbers, clubType and
 * clubStatus are ints; and the rest are Strings, even clubIsPay and clubUpperLimit.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class ConsultationGroupBean extends BaseBean {
    /**
     * Null until set; getReturnData returns the stored list reference itself, not a copy.
     */
    private List<ConsultationGroupBeanList> returnData;

    public void setReturnData(List<ConsultationGroupBeanList> returnData) {
        this.returnData = returnData;
    }

    public List<ConsultationGroupBeanList> getReturnData() {
        return returnData;
    }

    /**
     * Non-static inner class, so each entry is tied to an enclosing ConsultationGroupBean instance
     * and is built through one with outer.new ConsultationGroupBeanList().
     */
    public class ConsultationGroupBeanList {
        private String userInfoStatus;
        private String businessLine;
        private String businessAddress;
        private String tagline;
        private String certMark;
        /**
         * Has two setters. setMoney(int) widens its argument, so setMoney(5) stores 5.0, while
         * setMoney(double) stores the value as given; getMoney returns the double either way.
         */
        private double money;
        private String clubIsPay;
        /**
         * Stored as a String, so a caller comparing it with numbers has to parse it first, and
         * parsing a null value fails.
         */
        private String clubUpperLimit;

        private String clubName;
        private String clubResponsibleId;
        private String clubGoodGroupId;
        private int numbers;
        private String clubResponsiblePic;
        private String clubResponsibleDescription;
        private String state;
        private String qqGroup;
        private String creater;
        private String clubResponsible;
        /**
         * An int here, whereas ChatGroupBean's GroupModel holds clubType as a String, so code
         * moving the value between the two must convert it.
         */
        private int clubType;
        private String remark;
        private int clubStatus;
        private String identifier;
        private String clubResponsibleResume;

        public String getUserInfoStatus() {
            return userInfoStatus;
        }

        public void setUserInfoStatus(String userInfoStatus) {
            this.userInfoStatus = userInfoStatus;
        }

        public void setBusinessLine(String businessLine) {
            this.businessLine = businessLine;
        }

        public void setBusinessAddress(String businessAddress) {
            this.businessAddress = businessAddress;
        }

        public void setTagline(String tagline) {
            this.tagline = tagline;
        }

        public void setCertMark(String certMark) {
            this.certMark = certMark;
        }

        /**
         * An int argument resolves to this overload rather than to setMoney(double). A long or
         * float argument cannot narrow to int, so it reaches the double version through widening.
         */
        public void setMoney(int money) {
            this.money = money;
        }

        public void setClubIsPay(String clubIsPay) {
            this.clubIsPay = clubIsPay;
        }

        public void setClubUpperLimit(String clubUpperLimit) {
            this.clubUpperLimit = clubUpperLimit;
        }

        public String getClubResponsibleResume() {
            return clubResponsibleResume;
        }

        public void setClubResponsibleResume(String clubResponsibleResume) {
            this.clubResponsibleResume = clubResponsibleResume;
        }

        public String getBusinessLine() {
            return businessLine;
        }

        public String getBusinessAddress() {
            return businessAddress;
        }

        public String getTagline() {
            return tagline;
        }

        public String getCertMark() {
            return certMark;
        }

        public double getMoney() {
            return money;
        }

        /**
         * Takes double arguments directly. Because the field is a double, this setter and the int
         * one differ only in whether the caller's value is widened first.
         */
        public void setMoney(double money) {
            this.money = money;
        }

        public String getClubIsPay() {
            return clubIsPay;
        }

        public String getClubUpperLimit() {
            return clubUpperLimit;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public String getClubResponsibleId() {
            return clubResponsibleId;
        }

        public void setClubResponsibleId(String clubResponsibleId) {
            this.clubResponsibleId = clubResponsibleId;
        }

        /**
         * Defaults to 0 when never set, so a count of 0 cannot be told apart from a value that was
         * never supplied.
         */
        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getClubGoodGroupId() {
            return clubGoodGroupId;
        }

        public void setClubGoodGroupId(String clubGoodGroupId) {
            this.clubGoodGroupId = clubGoodGroupId;
        }

        public String getClubResponsiblePic() {
            return clubResponsiblePic;
        }

        public void setClubResponsiblePic(String clubResponsiblePic) {
            this.clubResponsiblePic = clubResponsiblePic;
        }

        /**
         * Like clubType, an int that reads 0 if its setter never runs.
         */
        public int getClubStatus() {
            return clubStatus;
        }

        public void setClubStatus(int clubStatus) {
            this.clubStatus = clubStatus;
        }

        public String getClubResponsibleDescription() {
            return clubResponsibleDescription;
        }

        public void setClubResponsibleDescription(String clubResponsibleDescription) {
            this.clubResponsibleDescription = clubResponsibleDescription;
        }

        public String getQqGroup() {
            return qqGroup;
        }

        public void setQqGroup(String qqGroup) {
            this.qqGroup = qqGroup;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getClubResponsible() {
            return clubResponsible;
        }

        public void setClubResponsible(String clubResponsible) {
            this.clubResponsible = clubResponsible;
        }

        public int getClubType() {
            return clubType;
        }

        public void setClubType(int clubType) {
            this.clubType = clubType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
