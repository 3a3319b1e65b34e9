/*
 * Maps the course-category reply as a two-level list. Each ReturnDataBean is a category with
 * typeId and typeName, and its typeList holds the kinds under that category.
 */
package com.talranix.xindai.bean;

import java.util.List;

/**
 * chat/course/queryCourseclassify.do: course categories, each with its kinds.
 */
public class SerachCouserParentBean extends BaseBean {
    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {
        private String typeId;
        private String typeName;
        private List<TypeListBean> typeList;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        /**
         * Each kind reuses SelectPeopleBean, so it arrives as code and value. Its isSelect stays
         * null until a screen sets it.
         */
        public static class TypeListBean extends SelectPeopleBean {
        }
    }
}
