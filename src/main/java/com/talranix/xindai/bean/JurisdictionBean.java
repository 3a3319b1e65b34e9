/*
 * Holds a permission result whose returnData carries isGroupOwner and leftDay as ints. Both read 0
 * when never set, so a caller cannot tell an unset value from a real 0. JurisdictionReturnData is
 * an inner class that needs an enclosing instance.
 */
package com.talranix.xindai.bean;

public class JurisdictionBean extends BaseBean {


    private JurisdictionReturnData returnData;

    public void setReturnData(JurisdictionReturnData returnData) {
        this.returnData = returnData;
    }

    public JurisdictionReturnData getReturnData() {
        return returnData;
    }

    public class JurisdictionReturnData {
        private int isGroupOwner;
        private int leftDay;

        public void setIsGroupOwner(int isGroupOwner) {
            this.isGroupOwner = isGroupOwner;
        }

        public void setLeftDay(int leftDay) {
            this.leftDay = leftDay;
        }

        public int getIsGroupOwner() {
            return isGroupOwner;
        }

        public int getLeftDay() {
            return leftDay;
        }
    }
}
