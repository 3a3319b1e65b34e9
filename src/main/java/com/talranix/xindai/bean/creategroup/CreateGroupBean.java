/*
 * Extends BaseBean with a single clubGoodGroupId string, reached through a plain getter and
 * setter.
 */
package com.talranix.xindai.bean.creategroup;

import com.talranix.xindai.bean.BaseBean;

public class CreateGroupBean extends BaseBean{
    private String clubGoodGroupId;

    public String getClubGoodGroupId() {
        return clubGoodGroupId;
    }

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }
}
