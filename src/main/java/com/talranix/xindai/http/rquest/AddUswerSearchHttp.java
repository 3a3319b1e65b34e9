/*
 * Calls chat/user/getAllFriendNoClub.do; it adds no fields or setters of its own, so nothing must
 * be set before use.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class AddUswerSearchHttp extends ParentControllor {


    public AddUswerSearchHttp(IResultHandler target,
                              String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/getAllFriendNoClub.do");
    }

    /**
     * This puts nothing, so the request carries only what the base class may add.
     */
    @Override
    public void setParams() {

    }
}
