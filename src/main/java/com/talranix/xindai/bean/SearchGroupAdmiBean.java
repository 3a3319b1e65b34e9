/*
 * Wraps a returnData list whose elements are the MyFriends type nested inside MyFriendsBean,
 * rather than a type of its own. It adds only that accessor pair to BaseBean.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class SearchGroupAdmiBean extends BaseBean {

    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> returnData;

    public void setReturnData(List<MyFriendsBean.MyFriendsDataBean.MyFriends> returnData) {
        this.returnData = returnData;
    }

    public List<MyFriendsBean.MyFriendsDataBean.MyFriends> getReturnData() {
        return returnData;
    }
}
