/*
 * Wraps a ReturnDataBean under returnData and extends BaseBean. The nested bean groups club
 * details: name, type, address, tagline, business line, responsible id and picture, a group id and
 * an upper limit. Because the nested class is static, it can be built without an outer instance
 * and then attached with setReturnData. Nothing is computed here, and every accessor only reads or
 * stores one field.
 */
package com.talranix.xindai.bean.creategroup;

import com.talranix.xindai.bean.BaseBean;

public class QueryGroupBean extends BaseBean {

    /**
     * Stays null until setReturnData is called, so callers must check it before reading nested
     * fields.
     */
    private ReturnDataBean returnData;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    /**
     * Static, so new QueryGroupBean.ReturnDataBean() works on its own.
     */
    public static class ReturnDataBean {

        private String businessLine;
        private String clubName;
        private String clubResponsibleId;
        /**
         * The primitive int fields clubType and clubUpperLimit read as 0 when never set, while the
         * String fields read as null.
         */
        private int clubType;
        private String tagline;
        private String businessAddress;
        /**
         * Has the same name and type as the field in CreateGroupBean.
         */
        private String clubGoodGroupId;
        private String clubResponsiblePic;
        private int clubUpperLimit;

        public int getClubUpperLimit() {
            return clubUpperLimit;
        }

        public void setClubUpperLimit(int clubUpperLimit) {
            this.clubUpperLimit = clubUpperLimit;
        }

        public String getBusinessLine() {
            return businessLine;
        }

        public void setBusinessLine(String businessLine) {
            this.businessLine = businessLine;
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

        public int getClubType() {
            return clubType;
        }

        public void setClubType(int clubType) {
            this.clubType = clubType;
        }

        public String getTagline() {
            return tagline;
        }

        public void setTagline(String tagline) {
            this.tagline = tagline;
        }

        public String getBusinessAddress() {
            return businessAddress;
        }

        public void setBusinessAddress(String businessAddress) {
            this.businessAddress = businessAddress;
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
    }
}
