/*
 * Carries one NumCode string; the setter assigns it directly since numCode differs in case.
 */
package com.talranix.xindai.bean.creategroup;

import com.talranix.xindai.bean.BaseBean;

public class CreateGroupNumBean extends BaseBean{

    private String NumCode;

    public String getNumCode() {
        return NumCode;
    }

    public void setNumCode(String numCode) {
        NumCode = numCode;
    }


}
