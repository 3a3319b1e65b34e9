/*
 * Lists groups from chat/group/lists.do, filtered by clubType and an optional keyword. It builds
 * on the parameters LoadMoreControllor puts.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

public class ConsultationGroupHttp extends LoadMoreControllor{

    private String clubType;
    private String keyWord;

    public void setClubType(String clubType) {
        this.clubType = clubType;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public ConsultationGroupHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain( "chat/group/lists.do");
    }

    @Override
    public void setParams() {
        // The base parameters go in first, and the filter keys are added on top.
        super.setParams();
        ajaxParams.put("clubType",clubType);
        // keyWord is always sent. Both setKeyWord(null) and setKeyWord("") yield keyWord=""; any
        // other text passes through unchanged.
        if(keyWord!=null&&!keyWord.equals("")){
            ajaxParams.put("keyWord",keyWord);
        }else{
            ajaxParams.put("keyWord","");
        }
    }
}
