/*
 * Maps the list of my inquiries. returnData holds a data list of inquiries and an assist block,
 * whose imgDomain is the base the attachment paths are read against. The parser fills every field,
 * and any field absent from the reply stays null.
 */
package com.talranix.xindai.bean.newhome;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

/**
 * v31/productSearchMatch/mylist.do: my inquiries; attachment paths are relative to imgDomain.
 */
public class InquiryListBean extends BaseBean {
    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    /**
     * This nested class is named Object, so inside InquiryListBean the plain name Object means
     * this class and not java.lang.Object. Write java.lang.Object where the root type is meant.
     */
    public static class Object {
        private List<InquiryList> data;
        private Assist assist;

        public List<InquiryList> getData() {
            return data;
        }

        public Assist getAssist() {
            return assist;
        }

        public static class InquiryList {
            private String id;
            /**
             * Joined after Assist.getImgDomain() to form a full address. Both come from the same
             * reply, so read them together.
             */
            private String attachment;
            private String createTime;
            private String description;
            private String matchStatus;
            private String number;
            private String periodDesc;
            /**
             * price, number and createTime arrive as strings, so sums or sorting on them need
             * parsing first.
             */
            private String price;

            public String getId() {
                return id;
            }

            public String getAttachment() {
                return attachment;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDescription() {
                return description;
            }

            public String getMatchStatus() {
                return matchStatus;
            }

            public String getNumber() {
                return number;
            }

            public String getPeriodDesc() {
                return periodDesc;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class Assist {
            /**
             * Null when the reply has no assist block, so check getAssist() before reading it.
             */
            private String imgDomain;

            public String getImgDomain() {
                return imgDomain;
            }
        }
    }
}
