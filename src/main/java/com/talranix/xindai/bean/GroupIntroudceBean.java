/*
 * Holds a group introduction as a response object. returnData carries the responsible person's
 * resume, id, name and picture, the member and course counts, an identifier, and a list of
 * IntroListBean entries, each a title and content pair. The classes only store and return values.
 * Both nested classes are non-static inner classes: an IntroListBean needs a
 * GroupIntroudceReturnDataBean instance, which in turn needs a GroupIntroudceBean instance.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class GroupIntroudceBean extends BaseBean {

    private GroupIntroudceReturnDataBean returnData;

    public void setReturnData(GroupIntroudceReturnDataBean returnData) {
        this.returnData = returnData;
    }

    public GroupIntroudceReturnDataBean getReturnData() {
        return returnData;
    }
    public class GroupIntroudceReturnDataBean {

        private String clubResponsibleResume;
        private String clubResponsibleId;
        private String clubResponsible;
        private String clubResponsiblePic;
        /**
         * memberNum and courseNum are Strings. Counting or comparing them needs parsing, and a
         * null or non-numeric value makes Integer.parseInt throw NumberFormatException.
         */
        private String memberNum;
        private String identifier;
        private String courseNum;
        /**
         * Null until setIntroList is called. The setter stores the list by reference, so later
         * changes to the caller's list show up through getIntroList.
         */
        private List<IntroListBean> introList;

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setCourseNum(String courseNum) {
            this.courseNum = courseNum;
        }

        public String getCourseNum() {
            return courseNum;
        }

        public String getClubResponsibleResume() {
            return clubResponsibleResume;
        }

        public void setClubResponsibleResume(String clubResponsibleResume) {
            this.clubResponsibleResume = clubResponsibleResume;
        }

        public String getClubResponsibleId() {
            return clubResponsibleId;
        }

        public void setClubResponsibleId(String clubResponsibleId) {
            this.clubResponsibleId = clubResponsibleId;
        }

        public String getClubResponsible() {
            return clubResponsible;
        }

        public void setClubResponsible(String clubResponsible) {
            this.clubResponsible = clubResponsible;
        }

        public String getClubResponsiblePic() {
            return clubResponsiblePic;
        }

        public void setClubResponsiblePic(String clubResponsiblePic) {
            this.clubResponsiblePic = clubResponsiblePic;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public List<IntroListBean> getIntroList() {
            return introList;
        }

        public void setIntroList(List<IntroListBean> introList) {
            this.introList = introList;
        }

        /**
         * One titled section of the introduction. Its place in introList is whatever order the
         * list passed to setIntroList had; nothing here sorts sections.
         */
        public class IntroListBean {

            private String introTitle;
            private String introContent;

            public String getIntroContent() {
                return introContent;
            }

            public void setIntroContent(String introContent) {
                this.introContent = introContent;
            }

            public String getIntroTitle() {
                return introTitle;
            }

            public void setIntroTitle(String introTitle) {
                this.introTitle = introTitle;
            }

        }
    }
}
