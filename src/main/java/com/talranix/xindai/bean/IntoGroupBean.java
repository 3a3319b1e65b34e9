/*
 * Holds the result of a group entry request. returnData carries isPay and passGroupId as ints,
 * both 0 until set, and the inner GroupData needs an enclosing IntoGroupBean instance to be built.
 */
package com.talranix.xindai.bean;

public class IntoGroupBean extends BaseBean {
    private GroupData returnData;

    public void setReturnData(GroupData returnData) {
        this.returnData = returnData;
    }

    public GroupData getReturnData() {
        return returnData;
    }

    public class GroupData {
        private int isPay;
        private int passGroupId;

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public int getPassGroupId() {
            return passGroupId;
        }

        public void setPassGroupId(int passGroupId) {
            this.passGroupId = passGroupId;
        }
    }
}
