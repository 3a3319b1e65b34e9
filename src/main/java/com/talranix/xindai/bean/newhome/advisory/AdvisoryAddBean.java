/*
 * Maps the reply to a create call. The new item's key sits at returnData.assist.key, and each
 * level is null if the reply leaves it out.
 */
package com.talranix.xindai.bean.newhome.advisory;

import com.talranix.xindai.bean.BaseBean;

/**
 * Reply of a new question or inquiry: its key.
 */
public class AdvisoryAddBean extends BaseBean {
    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public static class Object {
        private Assist assist;

        public Assist getAssist() {
            return assist;
        }

        public static class Assist {
            private String key;

            public String getKey() {
                return key;
            }
        }
    }
}
