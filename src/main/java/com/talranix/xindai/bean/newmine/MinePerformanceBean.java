/*
 * Holds a parsed performance summary: the outer BaseBean subclass wraps a nested Object with two
 * int counters and a String loanCount.
 */
package com.talranix.xindai.bean.newmine;

import com.talranix.xindai.bean.BaseBean;

public class MinePerformanceBean extends BaseBean {

    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public void setReturnData(Object returnData) {
        this.returnData = returnData;
    }

    public class Object {
        /**
         * loadLoan and appendMaterial are primitive ints that read 0 when unset, while loanCount
         * is a String that stays null. The two kinds need different checks for an absent value.
         */
        private int loadLoan;
        private int appendMaterial;
        private String loanCount;

        public String getLoanCount() {
            return loanCount;
        }

        public void setLoanCount(String loanCount) {
            this.loanCount = loanCount;
        }

        public int getLoadLoan() {
            return loadLoan;
        }

        public void setLoadLoan(int loadLoan) {
            this.loadLoan = loadLoan;
        }

        public int getAppendMaterial() {
            return appendMaterial;
        }

        public void setAppendMaterial(int appendMaterial) {
            this.appendMaterial = appendMaterial;
        }
    }
}
