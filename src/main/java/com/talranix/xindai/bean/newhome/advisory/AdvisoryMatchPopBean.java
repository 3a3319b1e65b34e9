/*
 * Maps the filter options of the question list: one list of sort orders and one of product types.
 * Each entry is a SelectPeopleBean code/value pair with an isSelect mark the screen sets.
 */
package com.talranix.xindai.bean.newhome.advisory;

import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.SelectPeopleBean;

import java.util.List;

/**
 * v31/consult/ap-list-para.do: the sort orders and product types to filter by.
 */
public class AdvisoryMatchPopBean extends BaseBean {
    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public static class Object {
        private List<PaixuList> lstOrderWay;
        private List<productTypeList> productType;

        public List<PaixuList> getLstOrderWay() {
            return lstOrderWay;
        }

        public List<productTypeList> getProductType() {
            return productType;
        }

        /**
         * Both empty subclasses only give each list its own element type; they add no fields to
         * SelectPeopleBean.
         */
        public static class PaixuList extends SelectPeopleBean {
        }

        public static class productTypeList extends SelectPeopleBean {
        }
    }
}
