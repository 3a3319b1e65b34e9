/*
 * Sends a change to a member's group name card to chat/group/modifyClubUserNameCard.do. Callers
 * set the group id, the card text and the identifier, and setParams copies those three fields into
 * the inherited ajaxParams.
 */
package com.talranix.xindai.http;

import net.tsz.afinal.http.AjaxParams;

public class SettingGroupCardHttp extends ParentControllor {

    private String identifier;
    private String clubGoodGroupId;
    private String nameCard;
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public SettingGroupCardHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        // The params argument is not used; only the relative path handed to putDomain picks the
        // endpoint.
        putDomain("chat/group/modifyClubUserNameCard.do");
    }

    @Override
    public void setParams() {
        // The fields are read only here, so each setter must run before setParams for its value to
        // be sent.
        ajaxParams.put("clubGoodGroupId",clubGoodGroupId);
        ajaxParams.put("nameCard",nameCard);
        ajaxParams.put("identifier",identifier);
    }
}
