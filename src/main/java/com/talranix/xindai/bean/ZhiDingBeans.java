/*
 * Holds returnData as a list of ZhiDingData entries, each pairing a conversation id string with an
 * int sortNum. ZhiDingData is a non-static inner class, so each entry needs a ZhiDingBeans
 * instance to be created.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class ZhiDingBeans extends BaseBean {

    private List<ZhiDingData> returnData;

    public void setReturnData(List<ZhiDingData> returnData) {
        this.returnData = returnData;
    }

    public List<ZhiDingData> getReturnData() {
        return returnData;
    }

    public class ZhiDingData {

        private String conversationId;
        /**
         * Defaults to 0 when unset, and nothing in this class orders the list by it.
         */
        private int sortNum;

        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public String getConversationId() {
            return conversationId;
        }

        public int getSortNum() {
            return sortNum;
        }
    }
}
