/*
 * Wraps a single GroupModel under returnData beside BaseBean's members; the model carries only
 * clubType, kept as a String, unlike the int clubType of ConsultationGroupBean.
 */
package com.talranix.xindai.bean;

public class ChatGroupBean extends BaseBean {
    private GroupModel returnData;

    public void setReturnData(GroupModel returnData) {
        this.returnData = returnData;
    }

    public GroupModel getReturnData() {
        return returnData;
    }

    public class GroupModel {
        private String clubType;

        public void setClubType(String clubType) {
            this.clubType = clubType;
        }

        public String getClubType() {
            return clubType;
        }
    }

}
