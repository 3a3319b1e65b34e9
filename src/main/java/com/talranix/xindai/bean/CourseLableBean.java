package com.talranix.xindai.bean;

import java.util.List;

/**
 * Course (or circle) label tabs.
 */
public class CourseLableBean extends BaseBean {
    private List<CourseLableData> returnData;

    public List<CourseLableData> getReturnData() {
        return returnData;
    }

    /**
     * A course label (lableId, lableName, lableIcon); the circle labels come as code and value.
     */
    public static class CourseLableData extends SelectPeopleBean {
        private String lableId;
        private String lableName;
        private String lableIcon;

        public String getLableId() {
            return lableId;
        }

        public String getLableName() {
            return lableName;
        }

        public String getLableIcon() {
            return lableIcon;
        }
    }
}
