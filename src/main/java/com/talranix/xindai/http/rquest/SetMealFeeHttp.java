/*
 * Fetches a group's service package fee list by posting the group id to
 * chat/clubGood/queryClubGoods.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 获取群组的服务套餐费用列表
 * <p>
 */
public class SetMealFeeHttp extends ParentControllor {
    private String clubGoodGroupId;


    public SetMealFeeHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/clubGood/queryClubGoods.do");
    }


    @Override
    public void setParams() {
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
    }

    /**
     * Fills clubGoodGroupId despite its shorter name, and it is the only way to set the value that
     * setParams sends.
     */
    public void setGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }
}
