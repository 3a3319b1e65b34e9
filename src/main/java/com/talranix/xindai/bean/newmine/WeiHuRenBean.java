/*
 * Holds a code/value pair with a settable selection mark. Unlike SelectPeopleBean, every field has
 * a setter, and the mark is kept as "true" or "false".
 */
package com.talranix.xindai.bean.newmine;

/**
 * A dictionary entry {code, value}; selected ("true"/"false") is kept by the screens.
 */
public class WeiHuRenBean {
    private String code;
    private String value;
    /**
     * Defaults to "false", so an entry stays unselected until setSelected("true") is called.
     * Compare with "true".equals(getSelected()).
     */
    private String selected = "false";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
