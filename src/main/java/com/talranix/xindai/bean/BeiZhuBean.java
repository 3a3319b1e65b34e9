/*
 * Holds a list of BeiZhuData records under returnData, alongside whatever BaseBean contributes.
 * Each record is a flat set of String properties that its setters write and its getters return
 * unchanged. Nothing here validates, trims or converts a value, so every field stays null until
 * its setter runs, and passing null to a setter simply stores null.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class BeiZhuBean extends BaseBean {
    /**
     * Null until setReturnData runs. The getter hands back the same list reference it was given,
     * so changes a caller makes to that list show through this bean.
     */
    private List<BeiZhuData> returnData;

    public void setReturnData(List<BeiZhuData> returnData) {
        this.returnData = returnData;
    }

    public List<BeiZhuData> getReturnData() {
        return returnData;
    }

    /**
     * Non-static inner class, so each BeiZhuData instance keeps a reference to an enclosing
     * BeiZhuBean and can only be built through one, as in bean.new BeiZhuData().
     */
    public class BeiZhuData {
        private String friendRemark;
        private String identifier;
        private String advisorId;
        private String friendRelaitonId;
        private String realName;
        private String friendId;
        private String verifyContent;
        private String name;
        private String imgSrc;

        public void setFriendRemark(String friendRemark) {
            this.friendRemark = friendRemark;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setAdvisorId(String advisorId) {
            this.advisorId = advisorId;
        }

        public void setFriendRelaitonId(String friendRelaitonId) {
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

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }


        public String getFriendRemark() {
            return friendRemark;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getAdvisorId() {
            return advisorId;
        }

        public String getFriendRelaitonId() {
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

        public String getImgSrc() {
            return imgSrc;
        }
    }
}
