/*
 * Carries a list of package entries in returnData, on top of whatever BaseBean provides. Each
 * entry is a PayBeanList with price, discount, day count, status codes and display flags. The
 * entry class is a non-static inner class, so an entry exists only alongside a PayBean instance.
 * Every member is a getter or setter with no checks or conversions.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class PayBean extends BaseBean {
    /**
     * The field is public as well as wrapped by the accessors, so code can read or replace the
     * list directly without going through setReturnData.
     */
    public List<PayBeanList> returnData;

    public void setReturnData(List<PayBeanList> returnData) {
        this.returnData = returnData;
    }

    public List<PayBeanList> getReturnData() {
        return returnData;
    }

    /**
     * An inner class: building one from outside needs an enclosing PayBean, as in payBean.new
     * PayBeanList().
     */
    public class PayBeanList {
        private String clubName;
        /**
         * A whole-number int, unlike clubGoodDiscounts, which is a double. A fractional value
         * cannot be stored here, and an unset price reads as 0.
         */
        private int clubGoodPrice;
        /**
         * The name has a lower-case g, unlike the other clubGood fields. The accessors keep that
         * spelling, so callers must use getClubgoodFeature and setClubgoodFeature.
         */
        private String clubgoodFeature;
        /**
         * A double, so arithmetic or equality tests on it are subject to floating-point rounding.
         */
        private double clubGoodDiscounts;
        private int clubGoodId;
        private String clubGoodDescription;
        private String remark;
        /**
         * The group id is a String here while clubGoodId above is an int. This class never
         * converts between them.
         */
        private String clubGoodGroupId;
        private int clubGoodDays;
        /**
         * Primitive int fields such as this one, defaultChecked and showType default to 0 when
         * never set, so a 0 cannot be told apart from a missing value.
         */
        private int clubGoodStatus;
        private String createTime;
        private int defaultChecked;
        private String clubGoodName;
        private String creater;
        private int showType;
        /**
         * It is a String rather than a boolean, so code testing it has to compare text with
         * equals.
         */
        private String promotion;//是否是促销套餐

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public String getClubName() {
            return clubName;
        }

        public int getClubGoodPrice() {
            return clubGoodPrice;
        }

        public void setClubGoodPrice(int clubGoodPrice) {
            this.clubGoodPrice = clubGoodPrice;
        }

        public String getClubgoodFeature() {
            return clubgoodFeature;
        }

        public void setClubgoodFeature(String clubgoodFeature) {
            this.clubgoodFeature = clubgoodFeature;
        }

        public double getClubGoodDiscounts() {
            return clubGoodDiscounts;
        }

        public void setClubGoodDiscounts(double clubGoodDiscounts) {
            this.clubGoodDiscounts = clubGoodDiscounts;
        }

        public int getClubGoodId() {
            return clubGoodId;
        }

        public void setClubGoodId(int clubGoodId) {
            this.clubGoodId = clubGoodId;
        }

        public String getClubGoodDescription() {
            return clubGoodDescription;
        }

        public void setClubGoodDescription(String clubGoodDescription) {
            this.clubGoodDescription = clubGoodDescription;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getClubGoodGroupId() {
            return clubGoodGroupId;
        }

        public void setClubGoodGroupId(String clubGoodGroupId) {
            this.clubGoodGroupId = clubGoodGroupId;
        }

        public int getClubGoodDays() {
            return clubGoodDays;
        }

        public void setClubGoodDays(int clubGoodDays) {
            this.clubGoodDays = clubGoodDays;
        }

        public int getClubGoodStatus() {
            return clubGoodStatus;
        }

        public void setClubGoodStatus(int clubGoodStatus) {
            this.clubGoodStatus = clubGoodStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDefaultChecked() {
            return defaultChecked;
        }

        public void setDefaultChecked(int defaultChecked) {
            this.defaultChecked = defaultChecked;
        }

        public String getClubGoodName() {
            return clubGoodName;
        }

        public void setClubGoodName(String clubGoodName) {
            this.clubGoodName = clubGoodName;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }
    }
}
