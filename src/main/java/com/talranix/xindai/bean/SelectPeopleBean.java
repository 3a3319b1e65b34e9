/*
 * Holds one code/value pair plus a string selection mark. It is the base of several list-entry
 * types, so screens can share the same selection handling.
 */
package com.talranix.xindai.bean;

/**
 * A dictionary entry {code, value}; isSelect ("yes"/"no") is kept by the screens.
 */
public class SelectPeopleBean {
    private String code;
    private String value;
    private String isSelect;

    public SelectPeopleBean() {
    }

    /**
     * Takes value before code. select true stores "yes" and false stores "no", while the no-arg
     * constructor leaves isSelect null.
     */
    public SelectPeopleBean(String value, String code, boolean select) {
        this.value = value;
        this.code = code;
        this.isSelect = select ? "yes" : "no";
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
