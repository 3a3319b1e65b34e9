/*
 * Holds a list of friends and groups as a response object, grouped by initial. returnData is a
 * list of MyFriendsDataBean, each carrying an index name and a list of MyFriends entries. Each
 * MyFriends entry describes either a friend or a group, told apart by the flag string, and also
 * carries apply status, role and group type. Unlike the other beans here, both nested classes are
 * static. They can be created with new MyFriendsBean.MyFriendsDataBean() and hold no reference to
 * an outer instance; accessors only store and return fields.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class MyFriendsBean extends BaseBean {

    /**
     * Null until set, and each element's data list may be null as well, so a loop over all entries
     * needs two null checks.
     */
    private List<MyFriendsDataBean> returnData;

    public void setReturnData(List<MyFriendsDataBean> returnData) {
        this.returnData = returnData;
    }

    public List<MyFriendsDataBean> getReturnData() {
        return returnData;
    }

    /**
     * One index section: name holds its letter and data holds the entries filed under it. Nothing
     * here sorts entries or checks that each entry's sortLetters agrees with name.
     */
    public static class MyFriendsDataBean {


        /**
         * 首字母
         */
        private String name;


        /**
         * Stored by reference: setData keeps the caller's list, so later edits to that list appear
         * through getData.
         */
        private List<MyFriends> data;

        public void setName(String name) {
            this.name = name;
        }

        public void setData(List<MyFriends> data) {
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public List<MyFriends> getData() {
            return data;
        }

        public static class MyFriends {


            /**
             * friendRemark : 群昵称或好友备注 (优先显示备注)
             * friendId : 好友ID
             * flag : 好友/群标识  4 好友  2 群
             * realName : 好友/群 真实昵称
             * clubResponsibleId : 群 ID 用于通过 API 接口 获取群信息
             * imgSrc : 好友/群  头像
             * identifier : 用户账号
             * sortLetters : 是否是字母 Y  字母 N 文字 （在好友列表中启用）
             * applyStatus : 好友申请状态 0 ：未申请 ， 1：请求被发起 ，2： 请求已经接受 ，－1：被服务端拒绝 。-2：被拒绝
             * applyTime : 申请时间
             * verifyContent : 验证信息
             */

            private String advisorName;
            private String friendRemark;
            private String friendId;
            /**
             * flag is a String, so a test against the documented codes must compare strings, for
             * example "4".equals(flag). A null flag fails both the friend and the group test.
             */
            private String flag;
            private String realName;
            private String addTime;
            private String advisorId;
            /**
             * friendRelaitonId is an int that defaults to 0, while friendId and advisorId are
             * Strings. The ids use different types, and nothing here links them.
             */
            private int friendRelaitonId;
            /**
             * clubResponsibleId and clubGoodGroupId are separate group ids, both Strings; neither
             * setter touches the other.
             */
            private String clubResponsibleId;
            private String imgSrc;
            private String identifier;
            /**
             * sortLetters stores "Y" or "N" as text rather than as a boolean, so checks must use
             * equals, and a null value matches neither.
             */
            private String sortLetters;
            /**
             * applyStatus is an int, so the documented negative codes -1 and -2 fit. An unset
             * value reads 0, the same as "not applied".
             */
            private int applyStatus;
            private String applyTime;
            private String verifyContent;
            private int status;
            /**
             * This entry-level name is separate from MyFriendsDataBean.name, the section letter.
             * realName and friendRemark are further separate fields, and nothing here chooses
             * which one to display.
             */
            private String name;
            private String clubGoodGroupId;
            // 用户角色：1：俱乐部管理员 2：俱乐部助理 3 ：小组群主管理员 4：小组助理管理员，5 ：公司管理员 6：部门管理员 7：普通用户
            private String clubUserRole;
            // 1 正常群类型 2虚拟科技，3学院，4 基金多
            private String type;

            public String getClubResponsibleId() {
                return clubResponsibleId;
            }

            /**
             * type and clubUserRole are Strings, so their numeric codes arrive as text and must be
             * compared with equals, such as "1".equals(type), not with ==.
             */
            public String getType() {
                return type;
            }

            public void setClubResponsibleId(String clubResponsibleId) {
                this.clubResponsibleId = clubResponsibleId;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setClubUserRole(String clubUserRole) {
                this.clubUserRole = clubUserRole;
            }

            public String getClubUserRole() {
                return clubUserRole;
            }

            public String getAdvisorName() {
                return advisorName;
            }

            public String getClubGoodGroupId() {
                return clubGoodGroupId;
            }

            public void setAdvisorName(String advisorName) {
                this.advisorName = advisorName;
            }

            public void setClubGoodGroupId(String clubGoodGroupId) {
                this.clubGoodGroupId = clubGoodGroupId;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getFlag() {
                return flag;
            }

            public void setIdentifier(String identifier) {
                this.identifier = identifier;
            }

            public String getIdentifier() {
                return identifier;
            }

            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }

            public String getSortLetters() {
                return sortLetters;
            }

            public void setFriendRemark(String friendRemark) {
                this.friendRemark = friendRemark;
            }

            public void setAdvisorId(String advisorId) {
                this.advisorId = advisorId;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setFriendRelaitonId(int friendRelaitonId) {
                this.friendRelaitonId = friendRelaitonId;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setFriendId(String friendId) {
                this.friendId = friendId;
            }

            public void setVerifyContent(String verifyContent) {
                this.verifyContent = verifyContent;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

            public void setApplyStatus(int applyStatus) {
                this.applyStatus = applyStatus;
            }

            public void setImgSrc(String imgSrc) {
                this.imgSrc = imgSrc;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getFriendRemark() {
                return friendRemark;
            }

            public String getAdvisorId() {
                return advisorId;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getFriendRelaitonId() {
                return friendRelaitonId;
            }

            public String getRealName() {
                return realName;
            }

            public String getFriendId() {
                return friendId;
            }

            public String getVerifyContent() {
                return verifyContent;
            }

            public String getName() {
                return name;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public int getApplyStatus() {
                return applyStatus;
            }

            public String getImgSrc() {
                return imgSrc;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
