/*
 * Holds a response whose returnData is a list of user entries. Each entry carries a nickname,
 * identifiers, two phone fields, a picture path, a role description and a real name, all as
 * strings. The type only stores values through plain getters and setters and has no logic.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class AddFriendsBean extends BaseBean {

    /**
     * Stays null until setReturnData is called. The getter returns the same list it was given.
     */
    private List<AddFriendsDataBean> returnData;

    public void setReturnData(List<AddFriendsDataBean> returnData) {
        this.returnData = returnData;
    }

    public List<AddFriendsDataBean> getReturnData() {
        return returnData;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing AddFriendsBean and cannot
     * be created without one.
     */
    public class AddFriendsDataBean {
        private String nick;
        private String identifier;
        private String phone;
        private String clubResponsibleId;
        /**
         * Kept separately from phone. This class never relates or compares the two.
         */
        private String cellphone;
        private String imgSrc;
        private String rolenamedesc;
        private String realname;

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setClubResponsibleId(String clubResponsibleId) {
            this.clubResponsibleId = clubResponsibleId;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public void setRolenamedesc(String rolenamedesc) {
            this.rolenamedesc = rolenamedesc;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getNick() {
            return nick;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getPhone() {
            return phone;
        }

        public String getClubResponsibleId() {
            return clubResponsibleId;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public String getRolenamedesc() {
            return rolenamedesc;
        }

        public String getRealname() {
            return realname;
        }
    }
}
