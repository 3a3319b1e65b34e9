/*
 * Holds a list of group entries, each a TribeGroupBeanList carrying image, name, number, id and
 * content strings. Unlike its siblings, the list field is named mList, with getmList and setmList
 * accessors, rather than returnData. The entry class is a non-static inner class whose only
 * constructor takes all five values.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class TribeGroupBean extends BaseBean {

    /**
     * Null until setmList is called; nothing here creates an empty list in its place.
     */
    private List<TribeGroupBeanList> mList;

    public List<TribeGroupBeanList> getmList() {
        return mList;
    }


    public void setmList(List<TribeGroupBeanList> mList) {
        this.mList = mList;
    }


    public class TribeGroupBeanList {
        private String groupImg;
        private String groupName;
        private String groupNumber;
        private String groupId;
        private String groupContent;

        public String getGroupImg() {
            return groupImg;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupNumber() {
            return groupNumber;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupImg(String groupImg) {
            this.groupImg = groupImg;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupNumber(String groupNumber) {
            this.groupNumber = groupNumber;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupContent() {
            return groupContent;
        }

        public void setGroupContent(String groupContent) {
            this.groupContent = groupContent;
        }

        /**
         * This is the only constructor, so there is no no-arg form. As an inner class it must be
         * called on a TribeGroupBean, as in bean.new TribeGroupBeanList(img, name, number, id,
         * content). All five parameters are Strings, so the compiler cannot catch arguments passed
         * in the wrong order.
         */
        public TribeGroupBeanList(String groupImg, String groupName, String groupNumber, String groupId, String groupContent) {

            this.groupImg = groupImg;
            this.groupName = groupName;
            this.groupNumber = groupNumber;
            this.groupId = groupId;
            this.groupContent = groupContent;
        }
    }


}
