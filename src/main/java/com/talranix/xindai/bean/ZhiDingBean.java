/*
 * Carries two string codes, deleteCode and setCode, beside what BaseBean provides, each with a
 * plain setter and getter.
 */
package com.talranix.xindai.bean;

public class ZhiDingBean extends BaseBean {

    private String deleteCode;
    private String setCode;

    public void setDeleteCode(String deleteCode) {
        this.deleteCode = deleteCode;
    }

    public void setSetCode(String setCode) {
        this.setCode = setCode;
    }

    public String getDeleteCode() {
        return deleteCode;
    }

    public String getSetCode() {
        return setCode;
    }

}
