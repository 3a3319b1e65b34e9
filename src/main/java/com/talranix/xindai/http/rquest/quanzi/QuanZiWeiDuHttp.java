/*
 * Queries chat/circle/getNotReadsNumber.do for one person as a single, unpaged request. It takes
 * the same person parameter as QuanZICommHttp and QuanZiZnHttp but extends ParentControllor
 * instead.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class QuanZiWeiDuHttp extends ParentControllor {


    private String commentRepliesPersonId;

    public void setCommentRepliesPersonId(String commentRepliesPersonId) {
        this.commentRepliesPersonId = commentRepliesPersonId;
    }

    public QuanZiWeiDuHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/circle/getNotReadsNumber.do");
    }

    @Override
    public void setParams() {
        // There is no super.setParams() call, so commentRepliesPersonId is the only key this class
        // adds.
        ajaxParams.put("commentRepliesPersonId", commentRepliesPersonId);
    }

}
