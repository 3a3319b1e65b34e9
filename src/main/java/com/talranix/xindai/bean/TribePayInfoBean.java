/*
 * Wraps one TribePayInfo object in returnData, holding a list of face URL strings and an int
 * member count.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class TribePayInfoBean extends BaseBean {

    private TribePayInfo returnData;

    public void setReturnData(TribePayInfo returnData) {
        this.returnData = returnData;
    }

    public TribePayInfo getReturnData() {
        return returnData;
    }

    public class TribePayInfo {
        private List<String> faceUrl;
        /**
         * Set separately from faceUrl. Nothing ties memberNum to faceUrl.size(), so the two values
         * can differ.
         */
        private int memberNum;

        public void setFaceUrl(List<String> faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public List<String> getFaceUrl() {
            return faceUrl;
        }

        public int getMemberNum() {
            return memberNum;
        }
    }
}
