/*
 * Deletes one consultation by sending its consultId to the consult delete endpoint; setConsultId
 * must be called before setParams reads the field.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**删除问答*/
public class AdvisoryDelectHttp extends ParentControllor{
    private String consultId;

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public AdvisoryDelectHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    /**
     * The params argument is not used, and only the path given to putDomain chooses the endpoint.
     */
    @Override
    public void setDomain(AjaxParams params) {
        //删除问答
        putDomain("v31/consult/delete.do");
    }

    @Override
    public void setParams() {
        //向ajaxParams塞参数
        //传入问答ID
        ajaxParams.put("consultId", consultId);
    }
}
