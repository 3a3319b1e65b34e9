package com.talranix.xindai.bean.chengshi;

import java.util.List;

/**
 * A province of the local city list (city.json): its name, its code and its cities.
 * The picker shows toString().
 */
public class JsonBean {
    private String text;
    private String value;
    private List<CityBean> children;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class CityBean {
        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
