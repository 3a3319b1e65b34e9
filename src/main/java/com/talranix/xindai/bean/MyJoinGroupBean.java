/*
 * Holds a two-level list in returnData: each group has an id, a name, a string flag and its own
 * list of items with club fields and a string select flag. Both nested classes are inner rather
 * than static. An item can only be built from an existing group object, and a group only from an
 * existing MyJoinGroupBean. The class adds no logic to its BaseBean parent; every member is a
 * plain accessor.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class MyJoinGroupBean extends BaseBean {

    /**
     * Null until setReturnData is called, and getReturnData returns this same reference, so edits
     * made through the returned list show up in this bean.
     */
    private List<MyJoinGroupDataBean> returnData;

    public List<MyJoinGroupDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<MyJoinGroupDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * To create one from outside, an enclosing instance is needed, as in outer.new
     * MyJoinGroupDataBean().
     */
    public class MyJoinGroupDataBean {
        /**
         * The flag is a String, so checks against it need equals rather than ==. It reads as null
         * when it was never set.
         */
        private String isShow;
        private String typeId;
        private String typeName;
        private List<MyJoinGroupDataItem> typeList;

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<MyJoinGroupDataItem> getTypeList() {
            return typeList;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeList(List<MyJoinGroupDataItem> typeList) {
            this.typeList = typeList;
        }

        /**
         * To build one, call it on a group, as in group.new MyJoinGroupDataItem(), because this
         * class is an inner class of MyJoinGroupDataBean.
         */
        public class MyJoinGroupDataItem {
            private String clubName;
            private String clubType;
            private String clubGoodGroupId;
            private String clubResponsiblePic;
            /**
             * A string flag like isShow above. The setter is the only way this class changes it;
             * nothing here toggles it.
             */
            private String select;

            public void setSelect(String select) {
                this.select = select;
            }

            public String getSelect() {
                return select;
            }

            public void setClubName(String clubName) {
                this.clubName = clubName;
            }

            public void setClubType(String clubType) {
                this.clubType = clubType;
            }

            public void setClubGoodGroupId(String clubGoodGroupId) {
                this.clubGoodGroupId = clubGoodGroupId;
            }

            public void setClubResponsiblePic(String clubResponsiblePic) {
                this.clubResponsiblePic = clubResponsiblePic;
            }

            public String getClubName() {
                return clubName;
            }

            public String getClubType() {
                return clubType;
            }

            public String getClubGoodGroupId() {
                return clubGoodGroupId;
            }

            public String getClubResponsiblePic() {
                return clubResponsiblePic;
            }
        }
    }


}
