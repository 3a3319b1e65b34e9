/*
 * Extends BaseBean with one destroyCode string, read and written through its plain getter and
 * setter.
 */
package com.talranix.xindai.bean.creategroup;

import com.talranix.xindai.bean.BaseBean;

public class DestroyGroupBean extends BaseBean{

    private String destroyCode;

    public String getDestroyCode() {
        return destroyCode;
    }

    public void setDestroyCode(String destroyCode) {
        this.destroyCode = destroyCode;
    }
}
