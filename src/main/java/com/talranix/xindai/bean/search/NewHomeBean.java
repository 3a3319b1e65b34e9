/*
 * Holds a response as a list of named sections, each pairing a name string with a list of
 * ConsultationGroupBean.ConsultationGroupBeanList items. This lets one response carry several
 * titled groups of the same item type.
 */
package com.talranix.xindai.bean.search;

import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ConsultationGroupBean;

import java.util.List;

public class NewHomeBean extends BaseBean {
    private List<NewHomeData> returnData;

    public void setReturnData(List<NewHomeData> returnData) {
        this.returnData = returnData;
    }

    public List<NewHomeData> getReturnData() {
        return returnData;
    }
    /**
     * Non-static inner class. name and data are set independently, so a section can have a name
     * with a null list, or a list with no name.
     */
    public class NewHomeData {
        private List<ConsultationGroupBean.ConsultationGroupBeanList> data;
        private String name;

        public void setData(List<ConsultationGroupBean.ConsultationGroupBeanList> data) {
            this.data = data;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ConsultationGroupBean.ConsultationGroupBeanList> getData() {
            return data;
        }

        public String getName() {
            return name;
        }
    }
}
