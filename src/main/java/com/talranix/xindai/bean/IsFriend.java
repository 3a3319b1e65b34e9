/*
 * Maps the friend-check reply. returnData holds a single flag string, and a missing returnData or
 * flag stays null.
 */
package com.talranix.xindai.bean;

/**
 * chat/user/queryIsFriend.do: flag "1" when the two are friends.
 */
public class IsFriend extends BaseBean {
    private IsFriendData returnData;

    public IsFriendData getReturnData() {
        return returnData;
    }

    public static class IsFriendData {
        private String flag;

        public String getFlag() {
            return flag;
        }
    }
}
