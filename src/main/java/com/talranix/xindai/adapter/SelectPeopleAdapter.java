/*
 * Adds nothing to QuanZiFenleiAdapter; its only job is to pass the SelectPeopleBean list to the
 * parent constructor.
 */
package com.talranix.xindai.adapter;

import com.talranix.xindai.adapter.quanzi.QuanZiFenleiAdapter;
import com.talranix.xindai.bean.SelectPeopleBean;

import java.util.List;

/**
 * 功能：维护人选择网格的 Adapter，每格显示一个维护人的名字（与圈子分类列表同样的一行文字）
 */
public class SelectPeopleAdapter extends QuanZiFenleiAdapter {

    public SelectPeopleAdapter(List<SelectPeopleBean> list) {
        super(list);
    }
}
