/*
 * Holds a parsed message-summary response: the outer BaseBean subclass wraps a nested Object with
 * three String fields, msgSys, msgRemind and msgProgress, reached through getReturnData().
 */
package com.talranix.xindai.bean.newmine;

import com.talranix.xindai.bean.BaseBean;

public class MineMessageBean extends BaseBean {

    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public void setReturnData(Object returnData) {
        this.returnData = returnData;
    }

    /**
     * Shadows java.lang.Object in this outer class; it is non-static, so a manual instance needs
     * bean.new Object().
     */
    public class Object {

        /**
         * All three are Strings that stay null until set, so any numeric value they hold must be
         * null-checked and parsed by the caller.
         */
        private String msgSys;
        private String msgRemind;
        private String msgProgress;

        public String getMsgSys() {
            return msgSys;
        }

        public void setMsgSys(String msgSys) {
            this.msgSys = msgSys;
        }

        public String getMsgRemind() {
            return msgRemind;
        }

        public void setMsgRemind(String msgRemind) {
            this.msgRemind = msgRemind;
        }

        public String getMsgProgress() {
            return msgProgress;
        }

        public void setMsgProgress(String msgProgress) {
            this.msgProgress = msgProgress;
        }
    }
}
