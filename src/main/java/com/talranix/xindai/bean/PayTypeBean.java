/*
 * Lists payment options in returnData. Each PayTypeData pairs a type string with an int left
 * count, a double needed amount and a string selection flag. PayTypeData is a non-static inner
 * class, so it needs a PayTypeBean instance to exist.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class PayTypeBean extends BaseBean {

    private List<PayTypeData> returnData;

    public List<PayTypeData> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<PayTypeData> returnData) {
        this.returnData = returnData;
    }

    public class PayTypeData {

        private String payType;
        /**
         * This is an int while needNum below is a double. Comparing the two widens leftNum to
         * double; for example, 3 becomes 3.0.
         */
        private int leftNum;
        private String isSelect;
        private double needNum;

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public void setLeftNum(int leftNum) {
            this.leftNum = leftNum;
        }

        public double getNeedNum() {
            return needNum;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getLeftNum() {
            return leftNum;
        }

        public void setNeedNum(double needNum) {
            this.needNum = needNum;
        }

        public String getPayType() {
            return payType;
        }

    }
}
