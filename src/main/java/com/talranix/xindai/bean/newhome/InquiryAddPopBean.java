/*
 * Holds a list of InquiryAddPopList entries under returnData. Each entry carries the fields
 * prefixed dic, plus level, haveChildren, isUseSql, categoryId and a selection flag. Unlike the
 * other beans here, it does not extend BaseBean. Entries are non-static inner objects, so each one
 * is tied to an enclosing InquiryAddPopBean.
 */
package com.talranix.xindai.bean.newhome;

import java.util.List;

public class InquiryAddPopBean {

    /**
     * Null until set, and an empty list is not the same as null, so callers iterating it must
     * handle both.
     */
    private List<InquiryAddPopList> returnData;

    public List<InquiryAddPopList> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<InquiryAddPopList> returnData) {
        this.returnData = returnData;
    }

    /**
     * This is an inner class, so entries are created with bean.new InquiryAddPopList(), which
     * keeps a reference to that bean.
     */
    public class InquiryAddPopList {
        private String dicCode;
        /**
         * level, haveChildren, isUseSql and dicSort are all Strings, so ordering or true/false
         * checks must parse them first. For example, sorting on dicSort as text puts "10" before
         * "9".
         */
        private String level;
        private String haveChildren;
        private String isUseSql;
        private String dicPid;
        private String dicSort;
        private String dicSql;
        private String dicId;
        private String categoryId;
        private String dicValue;
        private String dicRemark;
        /**
         * A boxed Boolean has three states, with null distinct from false, so unboxing a null
         * selected inside an if throws NullPointerException.
         */
        private Boolean selected;

        public String getDicRemark() {
            return dicRemark;
        }

        public void setDicRemark(String dicRemark) {
            this.dicRemark = dicRemark;
        }

        public String getDicCode() {
            return dicCode;
        }

        public void setDicCode(String dicCode) {
            this.dicCode = dicCode;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getHaveChildren() {
            return haveChildren;
        }

        public void setHaveChildren(String haveChildren) {
            this.haveChildren = haveChildren;
        }

        public String getIsUseSql() {
            return isUseSql;
        }

        public void setIsUseSql(String isUseSql) {
            this.isUseSql = isUseSql;
        }

        public String getDicPid() {
            return dicPid;
        }

        public void setDicPid(String dicPid) {
            this.dicPid = dicPid;
        }

        public String getDicSort() {
            return dicSort;
        }

        public void setDicSort(String dicSort) {
            this.dicSort = dicSort;
        }

        public String getDicSql() {
            return dicSql;
        }

        public void setDicSql(String dicSql) {
            this.dicSql = dicSql;
        }

        public String getDicId() {
            return dicId;
        }

        public void setDicId(String dicId) {
            this.dicId = dicId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getDicValue() {
            return dicValue;
        }

        public void setDicValue(String dicValue) {
            this.dicValue = dicValue;
        }

        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public class children {

        }
    }


}
