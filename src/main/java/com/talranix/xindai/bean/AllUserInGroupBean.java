/*
 * Holds a response whose returnData is a flat list of group members. Each member carries advisor
 * id and name, group id, picture path, sort letters, flag, identifier and role as strings. It has
 * only plain accessors, with no sorting, filtering or checks.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class AllUserInGroupBean extends BaseBean {

    /**
     * Stays null until setReturnData. The getter returns that same list.
     */
    private List<UserInGroupBean> returnData;

    public void setReturnData(List<UserInGroupBean> returnData) {
        this.returnData = returnData;
    }

    public List<UserInGroupBean> getReturnData() {
        return returnData;
    }

    /**
     * A static nested class that can be created without an outer instance. AllUserInGroup2Bean has
     * its own class with the same fields, and the two are not interchangeable.
     */
    public static class UserInGroupBean {

        private String advisorId;
        private String advisorName;
        private String clubGoodGroupId;
        private String imgSrc;
        /**
         * Stored as given. Nothing in this class computes or sorts by it.
         */
        private String sortLetters;
        private String flag;
        private String identifier;

        private String clubUserRole;

        public void setClubUserRole(String clubUserRole) {
            this.clubUserRole = clubUserRole;
        }

        public String getClubUserRole() {
            return clubUserRole;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getFlag() {
            return flag;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public String getSortLetters() {
            return sortLetters;
        }


        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setAdvisorId(String advisorId) {
            this.advisorId = advisorId;
        }

        public String getAdvisorId() {
            return advisorId;
        }

        public String getAdvisorName() {
            return advisorName;
        }

        public String getClubGoodGroupId() {
            return clubGoodGroupId;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public void setAdvisorName(String advisorName) {
            this.advisorName = advisorName;
        }

        public void setClubGoodGroupId(String clubGoodGroupId) {
            this.clubGoodGroupId = clubGoodGroupId;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }
    }

}
