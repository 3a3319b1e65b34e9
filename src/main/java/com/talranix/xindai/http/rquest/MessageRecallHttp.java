/*
 * Recalls group messages by posting a group id, a message sequence list and a member id to
 * chat/group/groupMsgRecall.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 消息撤回
 * <p>
 */
public class MessageRecallHttp extends ParentControllor {


    public void setMenberId(String menberId) {
        this.menberId = menberId;
    }

    private String menberId;
    private String clubGoodGroupId;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setMsgSeqList(String msgSeqList) {
        this.msgSeqList = msgSeqList;
    }

    /**
     * Held as one string and sent unchanged, so the caller must do any joining of several sequence
     * numbers.
     */
    private String msgSeqList;

    public MessageRecallHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/groupMsgRecall.do");
    }

    /**
     * The member id goes out under the key "menberId" exactly as written, and renaming the key
     * would change what the server receives. All three fields are read when this runs.
     */
    @Override
    public void setParams() {
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        ajaxParams.put("msgSeqList", msgSeqList);
        ajaxParams.put("menberId", menberId);
    }
}
