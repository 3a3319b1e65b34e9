/*
 * Builds the request for chat/group/updateGroupDetails.do from seven group fields, ranging from id
 * and name to business address and business line. Setters store the fields. setParams then puts
 * all seven keys into the inherited ajaxParams, replacing any field that was never set, and so is
 * still null, with an empty string. The request therefore always carries the full set of keys.
 */
package com.talranix.xindai.http.rquest.creategroup;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class UpdateGroupHttp extends ParentControllor {
    private String clubGoodGroupId;
    private String clubName;
    private String clubResponsibleId;
    private String clubResponsiblePic;
    private String tagline;
    private String businessAddress;
    private String businessLine;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public void setClubResponsiblePic(String clubResponsiblePic) {
        this.clubResponsiblePic = clubResponsiblePic;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }

    public UpdateGroupHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }


    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/updateGroupDetails.do");
    }

    @Override
    public void setParams() {
        // Example: if only setClubName("A") is called, clubName goes out as A and the other six
        // keys go out as empty strings. Only null is replaced, and a value set to "" is also sent
        // as "", so an unset field and one set to "" produce the same request.
        if (clubGoodGroupId != null) {
            ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        } else {
            ajaxParams.put("clubGoodGroupId", "");
        }
        if (clubName != null) {
            ajaxParams.put("clubName", clubName);
        } else {
            ajaxParams.put("clubName", "");
        }
        if (clubResponsibleId != null) {
            ajaxParams.put("clubResponsibleId", clubResponsibleId);
        } else {
            ajaxParams.put("clubResponsibleId", "");
        }
        if (clubResponsiblePic != null) {
            ajaxParams.put("clubResponsiblePic", clubResponsiblePic);
        } else {
            ajaxParams.put("clubResponsiblePic", "");
        }
        if (tagline != null) {
            ajaxParams.put("tagline", tagline);
        } else {
            ajaxParams.put("tagline", "");
        }
        if (businessAddress != null) {
            ajaxParams.put("businessAddress", businessAddress);
        } else {
            ajaxParams.put("businessAddress", "");
        }
        // The same null-to-empty rule covers this last field, so adding a field means adding a
        // matching branch here.
        if (businessLine != null) {
            ajaxParams.put("businessLine", businessLine);
        } else {
            ajaxParams.put("businessLine", "");
        }
    }
}
