/*
 * Holds one course category for a selectable list: its display name, its typeId, and a selection
 * mark kept as a string rather than a boolean.
 */
package com.talranix.xindai.bean;

/**
 * A course category as the category list shows it; isSelect "yes"/"no".
 */
public class CouserFenleiparentBean {
    private String name;
    private String typeId;
    /**
     * The field stays null until setIsSelect is called, so compare with
     * "yes".equals(getIsSelect()) rather than calling equals on the field.
     */
    private String isSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
