/*
 * Holds a parsed send result: the outer BaseBean subclass wraps a nested Object that carries two
 * Integer counts, sendCount and dispatchCount.
 */
package com.talranix.xindai.bean.newhome.advisory;

import com.talranix.xindai.bean.BaseBean;

public class AdvisoryMatchSendBean extends BaseBean {

    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public void setReturnData(Object returnData) {
        this.returnData = returnData;
    }

    public class Object {

        /**
         * Both counts are Integer, so an absent count reads as null, not 0.
         */
        private Integer sendCount;
        private Integer dispatchCount;

        public Integer getSendCount() {
            return sendCount;
        }

        public void setSendCount(Integer sendCount) {
            this.sendCount = sendCount;
        }

        public Integer getDispatchCount() {
            return dispatchCount;
        }

        public void setDispatchCount(Integer dispatchCount) {
            this.dispatchCount = dispatchCount;
        }
    }
}
