/*
 * Holds a parsed advisory-list response. The outer BaseBean subclass wraps a nested Object that
 * pairs a list of advisoryList entries with a single assistList record. Callers go through
 * getReturnData(), then getData() for the entries or getAssist() for the single record. The two
 * branches are independent, and nothing here links an entry to the assist data. Every member is a
 * plain accessor with no checks or derived values.
 */
package com.talranix.xindai.bean.newhome.advisory;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public class AdvisoryListBean extends BaseBean {

    /**
     * Null until set; both children of the nested Object are also null until set, so each level
     * needs its own check.
     */
    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public void setReturnData(Object returnData) {
        this.returnData = returnData;
    }

    /**
     * Within this outer class the name Object means this inner class, not java.lang.Object. It is
     * non-static, so a manual instance needs an enclosing bean: bean.new Object().
     */
    public class Object {
        private List<advisoryList> data;
        /**
         * One assist record per response, not per entry. Any per-response value, such as
         * imgDomain, has to be combined with each entry by the caller.
         */
        private assistList assist;

        public List<advisoryList> getData() {
            return data;
        }

        public void setData(List<advisoryList> data) {
            this.data = data;
        }

        public assistList getAssist() {
            return assist;
        }

        public void setAssist(assistList assist) {
            this.assist = assist;
        }

        /**
         * Non-static and declared with a lower-case name, so manual construction goes obj.new
         * advisoryList() on an existing Object.
         */
        public class advisoryList {

            /**
             * Every numeric field here is Integer, so a missing acceptCount or delete_status reads
             * as null rather than 0; comparing one with == against an int unboxes it and throws
             * NullPointerException on null.
             */
            private Integer acceptCount;
            private Integer advisor_id;
            private Integer match_status;
            private Integer id;
            private Integer delete_status;
            private String content;
            private String update_time;
            /**
             * attachment is stored as given; nothing here prefixes it with assistList's imgDomain,
             * so any joining happens in the caller.
             */
            private String attachment;
            private String create_time;

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getAttachment() {
                return attachment;
            }

            public void setAttachment(String attachment) {
                this.attachment = attachment;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public Integer getDelete_status() {
                return delete_status;
            }

            public void setDelete_status(Integer delete_status) {
                this.delete_status = delete_status;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getAcceptCount() {
                return acceptCount;
            }

            public void setAcceptCount(Integer acceptCount) {
                this.acceptCount = acceptCount;
            }

            public Integer getAdvisor_id() {
                return advisor_id;
            }

            public void setAdvisor_id(Integer advisor_id) {
                this.advisor_id = advisor_id;
            }

            public Integer getMatch_status() {
                return match_status;
            }

            public void setMatch_status(Integer match_status) {
                this.match_status = match_status;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Non-static like its sibling, so it also needs an enclosing Object instance to be created
         * by hand.
         */
        public class assistList {

            private Integer status;
            /**
             * imgDomain is a plain String that is null until set; no accessor validates or
             * normalizes it.
             */
            private String imgDomain;
            private Integer advisorId;

            public Integer getAdvisorId() {
                return advisorId;
            }

            public void setAdvisorId(Integer advisorId) {
                this.advisorId = advisorId;
            }

            public String getImgDomain() {
                return imgDomain;
            }

            public void setImgDomain(String imgDomain) {
                this.imgDomain = imgDomain;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }
        }

    }
}
