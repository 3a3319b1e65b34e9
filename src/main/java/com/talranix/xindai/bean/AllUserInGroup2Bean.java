/*
 * Holds a response whose returnData is a nested object containing a member list and a member count
 * string. The nested class is named Object, so inside this file Object refers to it and not to
 * java.lang.Object. Each member carries advisor id and name, group id, picture, sort letters,
 * flag, identifier and role as strings.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class AllUserInGroup2Bean extends BaseBean {

    /**
     * Its type is AllUserInGroup2Bean.Object, because the nested class shadows java.lang.Object
     * here.
     */
    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public void setReturnData(Object returnData) {
        this.returnData = returnData;
    }

    /**
     * A static nested class, so it can be created without an outer instance.
     */
    public static class Object {

        private List<UserInGroupBean> returnData;
        /**
         * Stored as a string and set on its own. Nothing here derives it from the size of
         * returnData.
         */
        private String numbers;

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public void setReturnData(List<UserInGroupBean> returnData) {
            this.returnData = returnData;
        }

        public List<UserInGroupBean> getReturnData() {
            return returnData;
        }

        /**
         * It has the same fields as AllUserInGroupBean.UserInGroupBean but is a separate type, so
         * lists of one cannot be passed where the other is expected.
         */
        public static class UserInGroupBean {

            private String advisorId;
            private String advisorName;
            private String clubGoodGroupId;
            private String imgSrc;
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

}
