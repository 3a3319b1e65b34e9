/*
 * One SelectionList type serves both person lists, so every entry has fields for both. Fields that
 * its source does not send stay null. The list is null when the reply has no returnData.
 */
package com.talranix.xindai.bean.newhome.inquiry;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

/**
 * Who to pick: the contacts of an inquiry (office-contact-list.do) or the answerers of a
 * question (feedback-user-list.do); selected is kept by the screen.
 */
public class InquiryPopSelectionBean extends BaseBean {
    private List<SelectionList> returnData;

    public List<SelectionList> getReturnData() {
        return returnData;
    }

    public static class SelectionList {
        /**
         * officeContactId, contact_name and shortName sit beside accept_advisor_id and name. Check
         * which set is filled before showing or sending an entry.
         */
        private String officeContactId;
        private String contact_name;
        private String shortName;
        private String accept_advisor_id;
        private String name;
        /**
         * Starts false for each parsed entry and is toggled through setSelected. Its getter is
         * getSelected, not isSelected.
         */
        private boolean selected;

        public String getOfficeContactId() {
            return officeContactId;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getShortName() {
            return shortName;
        }

        public String getAccept_advisor_id() {
            return accept_advisor_id;
        }

        public String getName() {
            return name;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
