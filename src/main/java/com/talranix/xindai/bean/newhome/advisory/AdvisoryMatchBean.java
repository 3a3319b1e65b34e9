/*
 * Holds a parsed advisor-match response whose returnData is a List of MatchList entries directly,
 * without the nested Object wrapper used by the other beans in this package. Each entry mixes
 * String, Integer, float and boolean fields. Six int getters turn a null Integer into 0, while
 * count_total and the String fields come back exactly as stored. A select flag sits beside the
 * response fields and changes only through setSelect.
 */
package com.talranix.xindai.bean.newhome.advisory;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public class AdvisoryMatchBean extends BaseBean {

    /**
     * Null until set; the getter returns the stored list itself, so changes a caller makes to it
     * are seen by every holder of this bean.
     */
    private List<MatchList> returnData;

    public List<MatchList> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<MatchList> returnData) {
        this.returnData = returnData;
    }

    /**
     * Non-static inner class, so a manual instance needs an enclosing bean: bean.new MatchList().
     */
    public class MatchList {

        private String stat_days;
        private String name;
        private String update_time;
        /**
         * counts, stat_days and is_valid are Strings, and no getter parses them, so callers that
         * need another type must convert them and handle null themselves.
         */
        private String counts;
        private Integer advisor_id;
        private String join_date;
        private Integer building_count;
        private String is_valid;
        private Integer vehicle_count;
        private Integer dianzi_count;
        private Integer id;
        private String imgSrc;
        private Integer count_total;
        /**
         * Primitive float, so an unset value reads as 0.0f rather than null, unlike the Integer
         * count_total beside it.
         */
        private float num_total;
        private String is_pause_accept;
        private Integer credit_count;

        /**
         * The only field with an explicit initializer; every new entry starts unselected, and it
         * is read with isSelect rather than a get-style accessor.
         */
        private boolean select = false;

        public String getStat_days() {
            return stat_days;
        }

        public void setStat_days(String stat_days) {
            this.stat_days = stat_days;
        }

        public float getNum_total() {
            return num_total;
        }

        public void setNum_total(float num_total) {
            this.num_total = num_total;
        }

        /**
         * Unlike the other counts, count_total keeps an Integer getter with no 0 fallback, so
         * callers must null-check it.
         */
        public Integer getCount_total() {
            return count_total;
        }

        public void setCount_total(Integer count_total) {
            this.count_total = count_total;
        }

        public String getJoin_date() {
            return join_date;
        }

        public void setJoin_date(String join_date) {
            this.join_date = join_date;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        /**
         * The field is Integer but this returns int, so an unset advisor_id reads as 0. The same
         * holds for the building, vehicle, credit, id and dianzi getters.
         */
        public int getAdvisor_id() {
            // The conditional has type int, so advisor_id is unboxed only in the non-null branch;
            // a plain return advisor_id would throw NullPointerException on null. Example: a
            // stored 12 gives 12, and a stored null gives 0.
            return advisor_id == null ? 0 : advisor_id;
        }

        /**
         * Takes a primitive int, which is autoboxed on assignment, so once this setter runs the
         * field can never be null again. The 0 fallback in the getter therefore matters only for
         * values never set; the other int setters behave the same way.
         */
        public void setAdvisor_id(int advisor_id) {
            this.advisor_id = advisor_id;
        }

        public int getBuilding_count() {
            return building_count == null ? 0 : building_count;
        }

        public void setBuilding_count(int building_count) {
            this.building_count = building_count;
        }

        public int getVehicle_count() {
            return vehicle_count == null ? 0 : vehicle_count;
        }

        public void setVehicle_count(int vehicle_count) {
            this.vehicle_count = vehicle_count;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getIs_valid() {
            return is_valid;
        }

        public void setIs_valid(String is_valid) {
            this.is_valid = is_valid;
        }

        public int getCredit_count() {
            return credit_count == null ? 0 : credit_count;
        }

        public void setCredit_count(int credit_count) {
            this.credit_count = credit_count;
        }

        public String getIs_pause_accept() {
            return is_pause_accept;
        }

        public void setIs_pause_accept(String is_pause_accept) {
            this.is_pause_accept = is_pause_accept;
        }

        public int getId() {
            // An unset id also reads as 0, so an entry whose id was never set cannot be told apart
            // from one whose id is 0.
            return id == null ? 0 : id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDianzi_count() {
            return dianzi_count == null ? 0 : dianzi_count;
        }

        public void setDianzi_count(int dianzi_count) {
            this.dianzi_count = dianzi_count;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }
    }
}
