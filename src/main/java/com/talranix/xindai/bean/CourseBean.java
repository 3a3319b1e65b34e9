/*
 * Wraps a list of CourseBeanList entries under returnData beside BaseBean's members. Each entry
 * describes one course with its live stream links, timing, counters and lecturer details, plus an
 * optional list of ClubCourseGuestListBean guests; CouserInfoMessageBean reuses that nested type
 * for its own guest list. Both nested classes are static, so each can be created on its own with
 * new, without a CourseBean instance. All values are stored and returned unchanged: Strings start
 * null, ints start at 0, and times such as liveBeginTime stay plain Strings with no parsing.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class CourseBean  extends BaseBean {
    /**
     * Null until setReturnData is called. The getter hands out the stored list itself, so callers
     * that add or remove items change this bean's contents.
     */
    private List<CourseBeanList> returnData;

    public List<CourseBeanList> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<CourseBeanList> returnData) {
        this.returnData = returnData;
    }

    /**
     * Static nested class, so new CourseBean.CourseBeanList() works without an enclosing
     * CourseBean.
     */
    public static class CourseBeanList {
        private String taskId;
        private String courseId;
        /**
         * Kept as an int here, while CouserInfoBean stores its liveStatus as a String, so a value
         * read from one cannot be assigned to the other without conversion.
         */
        private int liveStatus;
        private String livePusherUrl;
        private String  courseCover;
        private String channelId;
        private String  courseName;
        private String  playUrl;
        /**
         * clubMemberNum, liveNumber and liveViewsNumber are three separate int counters; each
         * changes only through its own setter and reads 0 until then.
         */
        private int clubMemberNum;
        private String lecturer;
        private String lecturerHead;
        private  int liveNumber;
        private  String clubGoodGroupId;
        private String identifier;
        /**
         * Stored as raw text. liveBeginTime and liveEndTime are neither parsed nor compared here,
         * so their format and order depend on whoever fills them.
         */
        private String liveBeginTime;
        private String liveUrl;
        private String courseIntro;
        /**
         * Held as an int and reads 0 when not set.
         */
        private int courseLabel;
        private int liveViewsNumber;//直播人数

        private String lecturerIntro;//讲师简介

        private String liveEndTime;
        private String clubResponsibleId;
        /**
         * Null until setClubCourseGuestList runs; the getter returns this same list reference.
         */
        private List<ClubCourseGuestListBean> clubCourseGuestList;

        public void setClubMemberNum(int clubMemberNum) {
            this.clubMemberNum = clubMemberNum;
        }

        public int getClubMemberNum() {
            return clubMemberNum;
        }

        public void setLiveNumber(int liveNumber) {
            this.liveNumber = liveNumber;
        }

        public int getLiveNumber() {
            return liveNumber;
        }

        public void setClubGoodGroupId(String clubGoodGroupId) {
            this.clubGoodGroupId = clubGoodGroupId;
        }

        public String getClubGoodGroupId() {
            return clubGoodGroupId;
        }

        public void setLecturerHead(String lecturerHead) {
            this.lecturerHead = lecturerHead;
        }

        public String getLecturerHead() {
            return lecturerHead;
        }

        public String getLecturerIntro() {
            return lecturerIntro;
        }

        public void setLecturerIntro(String lecturerIntro) {
            this.lecturerIntro = lecturerIntro;
        }

        public String getLivePusherUrl() {
            return livePusherUrl;
        }

        public void setLivePusherUrl(String livePusherUrl) {
            this.livePusherUrl = livePusherUrl;
        }

        public int getCourseLabel() {
            return courseLabel;
        }

        public void setCourseLabel(int courseLabel) {
            this.courseLabel = courseLabel;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public void setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
        }

        public int getLiveViewsNumber() {
            return liveViewsNumber;
        }

        public void setLiveViewsNumber(int liveViewsNumber) {
            this.liveViewsNumber = liveViewsNumber;
        }

        public String getClubResponsibleId() {
            return clubResponsibleId;
        }

        public void setClubResponsibleId(String clubResponsibleId) {
            this.clubResponsibleId = clubResponsibleId;
        }

        public String getLecturer() {
            return lecturer;
        }

        public void setLecturer(String lecturer) {
            this.lecturer = lecturer;
        }

        public String getLiveBeginTime() {
            return liveBeginTime;
        }

        public void setLiveBeginTime(String liveBeginTime) {
            this.liveBeginTime = liveBeginTime;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(String liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public void setCourseCover(String courseCover) {
            this.courseCover = courseCover;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public List<ClubCourseGuestListBean> getClubCourseGuestList() {
            return clubCourseGuestList;
        }

        /**
         * Stores the caller's list as is, with no copy, so later changes to that list are visible
         * through getClubCourseGuestList.
         */
        public void setClubCourseGuestList(List<ClubCourseGuestListBean> clubCourseGuestList) {
            this.clubCourseGuestList = clubCourseGuestList;
        }

        /**
         * Static nested class whose six String fields are guestHead, guestIntro, guestName and
         * guestId plus the courseId and courseName the guest belongs to; all of them default to
         * null. CouserInfoMessageBean.CouserMessageBean refers to it by the full path
         * CourseBean.CourseBeanList.ClubCourseGuestListBean, so renaming or moving it affects that
         * class too.
         */
        public static class ClubCourseGuestListBean {

            private String guestHead;

            private String guestIntro;

            /**
             * Repeats the course identity inside each guest, so a guest entry read outside its
             * parent course still carries courseId and courseName.
             */
            private String courseId;

            private String guestName;

            private String guestId;

            private String courseName;

            public void setGuestId(String guestId) {
                this.guestId = guestId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getGuestId() {
                return guestId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setGuestHead(String guestHead) {
                this.guestHead = guestHead;
            }

            public String getGuestHead() {
                return guestHead;
            }

            public String getGuestIntro() {
                return guestIntro;
            }

            public void setGuestIntro(String guestIntro) {
                this.guestIntro = guestIntro;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getGuestName() {
                return guestName;
            }

            public void setGuestName(String guestName) {
                this.guestName = guestName;
            }
        }
    }
}
