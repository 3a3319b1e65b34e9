/*
 * Maps the filter options of the matching list: one list of sort orders and one of institution
 * types. Each entry is a SelectPeopleBean code/value pair whose isSelect mark is set by the
 * screen.
 */
package com.talranix.xindai.bean.newhome.inquiry;

import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.SelectPeopleBean;

import java.util.List;

/**
 * v31/productSearchMatch/match-para.do: the sort orders and institution types to filter by.
 */
public class InquiryMatchPopBean extends BaseBean {
    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public static class Object {
        private List<PaixuList> lstOrder;
        private List<productTypeList> lstOrgType;

        public List<PaixuList> getLstOrder() {
            return lstOrder;
        }

        public List<productTypeList> getLstOrgType() {
            return lstOrgType;
        }

        public static class PaixuList extends SelectPeopleBean {
        }

        /**
         * Named productTypeList but holds the entries of lstOrgType. It adds nothing to
         * SelectPeopleBean.
         */
        public static class productTypeList extends SelectPeopleBean {
        }
    }
}
