/*
 * Holds a parsed feedback-list response. The outer BaseBean subclass wraps a nested Object, which
 * carries a list of FeedbackList records. Each record is a plain set of String and Integer fields
 * with matching accessors. Data is reached through getReturnData(), then getData(), then the
 * per-record getters. No method computes, checks or defaults anything, so every value reads back
 * exactly as it was set.
 */
package com.talranix.xindai.bean.newhome.advisory;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public class AdvisoryFeedbackBean extends BaseBean {

    /**
     * Null until set. A caller walking to the feedback list must check this level and the list
     * below it, because neither getter supplies an empty substitute.
     */
    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public void setReturnData(Object returnData) {
        this.returnData = returnData;
    }

    /**
     * Inside this outer class the name Object refers to this inner class, not java.lang.Object, so
     * returnData's type means this nested type. It is a non-static inner class, so building one by
     * hand needs an enclosing instance, for example bean.new Object().
     */
    public class Object {

        /**
         * Null until set; the getter hands back the stored reference, so an absent list is not
         * replaced by an empty one.
         */
        private List<FeedbackList> data;

        public List<FeedbackList> getData() {
            return data;
        }

        public void setData(List<FeedbackList> data) {
            this.data = data;
        }

        /**
         * Also non-static and nested two levels deep, so a manual instance needs an Object first:
         * bean.new Object(), then obj.new FeedbackList().
         */
        public class FeedbackList {

            /**
             * Field names keep their snake_case spelling and carry no serialization annotations,
             * so any mapper that binds by field name needs input keys spelled exactly this way.
             */
            private String feedback_content;
            private Integer consult_id;
            private Integer accept_advisor_id;
            private String name;
            private Integer id;
            private Integer advisor_id;
            private String feedback_time;
            private String img_src;
            /**
             * status and best_answer are Integer, not int, so an absent value reads back as null;
             * unboxing one into an int without a null check throws NullPointerException.
             */
            private Integer status;
            private Integer best_answer;
            private String cell_phone;
            private String create_time;

            public String getFeedback_content() {
                return feedback_content;
            }

            public void setFeedback_content(String feedback_content) {
                this.feedback_content = feedback_content;
            }

            public Integer getConsult_id() {
                return consult_id;
            }

            public void setConsult_id(Integer consult_id) {
                this.consult_id = consult_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public Integer getAccept_advisor_id() {
                return accept_advisor_id;
            }

            public void setAccept_advisor_id(Integer accept_advisor_id) {
                this.accept_advisor_id = accept_advisor_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getAdvisor_id() {
                return advisor_id;
            }

            public void setAdvisor_id(Integer advisor_id) {
                this.advisor_id = advisor_id;
            }

            public String getFeedback_time() {
                return feedback_time;
            }

            public void setFeedback_time(String feedback_time) {
                this.feedback_time = feedback_time;
            }

            public String getImg_src() {
                return img_src;
            }

            public void setImg_src(String img_src) {
                this.img_src = img_src;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Integer getBest_answer() {
                return best_answer;
            }

            public void setBest_answer(Integer best_answer) {
                this.best_answer = best_answer;
            }

            public String getCell_phone() {
                return cell_phone;
            }

            public void setCell_phone(String cell_phone) {
                this.cell_phone = cell_phone;
            }
        }
    }
}
