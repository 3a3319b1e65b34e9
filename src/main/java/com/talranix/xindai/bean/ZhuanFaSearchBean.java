/*
 * Has the same shape as SearchGroupAdmiBean: a returnData list of the MyFriends type nested in
 * MyFriendsBean, with only its setter and getter added to BaseBean.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class ZhuanFaSearchBean extends BaseBean {


    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> returnData;

    public void setReturnData(List<MyFriendsBean.MyFriendsDataBean.MyFriends> returnData) {
        this.returnData = returnData;
    }

    public List<MyFriendsBean.MyFriendsDataBean.MyFriends> getReturnData() {
        return returnData;
    }

}
