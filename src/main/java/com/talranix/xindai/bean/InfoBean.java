/*
 * Maps the reply of a user-profile query. The BaseBean envelope wraps returnData, which holds one
 * user's fields, picture paths and a list of extra rows. Every member is a read-only getter, so
 * only a JSON parser writing the private fields fills the object. Any key missing from the reply
 * leaves its field null.
 */
package com.talranix.xindai.bean;

import java.util.List;

/**
 * chat/user/queryUserInfoById.do: a user's profile and how the user relates to me.
 */
public class InfoBean extends BaseBean {
    /**
     * Null when the reply has no returnData key, so check it before calling any getter on it.
     */
    private InfoDataBean returnData;

    public InfoDataBean getReturnData() {
        return returnData;
    }

    /**
     * flag: "0" me, "1" friend, "2" group owner, "3" stranger, "4" request pending.
     * Picture paths are relative to picCircleUrl.
     */
    public static class InfoDataBean {
        private String id;
        private String advisorName;
        private String cellPhone;
        private String cellPhoneStatus;
        private String company;
        private String description;
        private String region;
        private String remark;
        private String sex;
        private String jobYears;
        private String workingYears;
        private String weChat;
        private String imgSrc;
        /**
         * The flag is a string, so compare it with "1".equals(flag) and never with ==.
         */
        private String flag;
        private String picCircleUrl;
        /**
         * picture and stringPicture both describe the user's pictures, one as a list and one as a
         * single string. Nothing here keeps them in step, so read whichever one the reply fills.
         */
        private List<String> picture;
        private String stringPicture;
        /**
         * Extra profile rows; the list is null when the reply omits it, so check it before
         * iterating.
         */
        private List<InfoList> infoList;

        public String getId() {
            return id;
        }

        public String getAdvisorName() {
            return advisorName;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        public String getCellPhoneStatus() {
            return cellPhoneStatus;
        }

        public String getCompany() {
            return company;
        }

        public String getDescription() {
            return description;
        }

        public String getRegion() {
            return region;
        }

        public String getRemark() {
            return remark;
        }

        public String getSex() {
            return sex;
        }

        public String getJobYears() {
            return jobYears;
        }

        public String getWorkingYears() {
            return workingYears;
        }

        public String getWeChat() {
            return weChat;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public String getFlag() {
            return flag;
        }

        public String getPicCircleUrl() {
            return picCircleUrl;
        }

        public List<String> getPicture() {
            return picture;
        }

        public String getStringPicture() {
            return stringPicture;
        }

        public List<InfoList> getInfoList() {
            return infoList;
        }

        /**
         * One row of infoList. key and name are separate strings, so code can match a row on key
         * while showing name as its label.
         */
        public static class InfoList {
            private String key;
            private String name;
            private String value;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
