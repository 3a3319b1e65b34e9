/*
 * Extends BaseBean with one returnData field of the inner GroupNotifyQuery type. That type stores
 * a club notice text, its numeric id and status, and two string ids.
 */
package com.talranix.xindai.bean.groupnotify;

import com.talranix.xindai.bean.BaseBean;

public class GroupNotifyQueryBean extends BaseBean{

    private GroupNotifyQuery returnData;
    public void setReturnData(GroupNotifyQuery returnData) {
        this.returnData = returnData;
    }


    public GroupNotifyQuery getReturnData() {
        return returnData;
    }









 /**
  * This is a non-static inner class, so an instance needs an enclosing bean, as in bean.new
  * GroupNotifyQuery(), before it is passed to setReturnData.
  */
 public class GroupNotifyQuery {
    private String clubNotice;
    /**
     * clubNoticeId and clubNoticeStatus are primitive ints, so they read as 0 when never assigned,
     * while the String fields read as null.
     */
    private int clubNoticeId;
    private String clubId;
    private int clubNoticeStatus;
    private String clubAdvisorId;
    public void setClubNotice(String clubNotice) {
        this.clubNotice = clubNotice;
    }

    public void setClubNoticeId(int clubNoticeId) {
        this.clubNoticeId = clubNoticeId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setClubNoticeStatus(int clubNoticeStatus) {
        this.clubNoticeStatus = clubNoticeStatus;
    }

    public void setClubAdvisorId(String clubAdvisorId) {
        this.clubAdvisorId = clubAdvisorId;
    }

    public String getClubNotice() {
        return clubNotice;
    }

    public int getClubNoticeId() {
        return clubNoticeId;
    }

    public String getClubId() {
        return clubId;
    }

    public int getClubNoticeStatus() {
        return clubNoticeStatus;
    }

    public String getClubAdvisorId() {
        return clubAdvisorId;
    }


}

}
