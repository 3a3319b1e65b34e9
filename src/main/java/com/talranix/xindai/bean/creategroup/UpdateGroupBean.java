package com.talranix.xindai.bean.creategroup;

import com.talranix.xindai.bean.BaseBean;

/**
 * chat/group/updateGroupDetails.do: updateCode "0000" when the group was updated.
 */
public class UpdateGroupBean extends BaseBean {
    private String updateCode;

    public String getUpdateCode() {
        return updateCode;
    }
}
