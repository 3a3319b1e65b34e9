/*
 * Maps one question's detail. returnData.data holds its match status, text and attachment, and
 * returnData.assist supplies imgDomain, the base for the attachment path.
 */
package com.talranix.xindai.bean.newhome.advisory;

import com.talranix.xindai.bean.BaseBean;

/**
 * v31/consult/mlc-detail.do: a question.
 */
public class AdvisoryBean extends BaseBean {
    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public static class Object {
        private Data data;
        private Assist assist;

        public Data getData() {
            return data;
        }

        public Assist getAssist() {
            return assist;
        }

        public static class Data {
            private String matchStatus;
            private String content;
            /**
             * Read together with assist's imgDomain. getAssist() returns null when the reply lacks
             * that block, so check it before building the address.
             */
            private String attachment;

            public String getMatchStatus() {
                return matchStatus;
            }

            public String getContent() {
                return content;
            }

            public String getAttachment() {
                return attachment;
            }
        }

        public static class Assist {
            private String imgDomain;

            public String getImgDomain() {
                return imgDomain;
            }
        }
    }
}
