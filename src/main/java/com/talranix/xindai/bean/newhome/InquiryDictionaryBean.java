package com.talranix.xindai.bean.newhome;

import com.talranix.xindai.bean.SelectPeopleBean;

/**
 * An entry {code, value} of an inquiry dictionary (dic/list.do).
 */
public class InquiryDictionaryBean extends SelectPeopleBean {
}
