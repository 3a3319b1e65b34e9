/*
 * Wraps a single data object whose only content is a list of strings under recommend_data; all
 * members are plain accessors.
 */
package com.talranix.xindai.bean.search;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public class HomeGroupSearchRecommedBean extends BaseBean {
    private SearchCondition_Data data;

    public SearchCondition_Data getData() {
        return data;
    }

    public void setData(SearchCondition_Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class; recommend_data is null until set, so callers must check both
     * getData() and the list for null.
     */
    public class SearchCondition_Data {
        private List<String> recommend_data;

        public List<String> getRecommend_data() {
            return recommend_data;
        }

        public void setRecommend_data(List<String> recommend_data) {
            this.recommend_data = recommend_data;
        }

    }

}
