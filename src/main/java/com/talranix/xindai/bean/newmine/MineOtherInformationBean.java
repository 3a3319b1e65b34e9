/*
 * Holds a parsed response made of course counts and a nested integral record. returnData leads to
 * an Object holding two String counts and an IntegralInfoObject, which holds three more Strings.
 * Reaching an integral value takes three steps that can each return null: getReturnData(),
 * getIntegralInfo(), then its getter.
 */
package com.talranix.xindai.bean.newmine;

import com.talranix.xindai.bean.BaseBean;

public class MineOtherInformationBean extends BaseBean {

    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public void setReturnData(Object returnData) {
        this.returnData = returnData;
    }

    public class Object {


        /**
         * Both counts are Strings, so a caller comparing or adding them must parse them first; for
         * example, "3" becomes 3, and a null value must be handled before parsing.
         */
        private String courseTicketCount;

        private String userCourseCount;

        /**
         * Null until set; because it is a nested object rather than a String, callers must check
         * it before calling any of its getters.
         */
        private IntegralInfoObject integralInfo;

        public String getCourseTicketCount() {
            return courseTicketCount;
        }

        public void setCourseTicketCount(String courseTicketCount) {
            this.courseTicketCount = courseTicketCount;
        }

        public String getUserCourseCount() {
            return userCourseCount;
        }

        public void setUserCourseCount(String userCourseCount) {
            this.userCourseCount = userCourseCount;
        }

        public IntegralInfoObject getIntegralInfo() {
            return integralInfo;
        }

        public void setIntegralInfo(IntegralInfoObject integralInfo) {
            this.integralInfo = integralInfo;
        }

        /**
         * An inner class of an inner class, so building one by hand needs bean.new Object() and
         * then obj.new IntegralInfoObject().
         */
        public class IntegralInfoObject {

            /**
             * sumIntegral, nowIntegral and rank are separate Strings; nothing here checks how they
             * relate or derives one from another.
             */
            private String sumIntegral;
            private String nowIntegral;
            private String rank;

            public String getSumIntegral() {
                return sumIntegral;
            }

            public void setSumIntegral(String sumIntegral) {
                this.sumIntegral = sumIntegral;
            }

            public String getNowIntegral() {
                return nowIntegral;
            }

            public void setNowIntegral(String nowIntegral) {
                this.nowIntegral = nowIntegral;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }
        }
    }
}
