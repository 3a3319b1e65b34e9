/*
 * Holds a single course record in returnData, not a list as in the sibling beans. The record
 * carries course text, several URL strings, live-status numbers and a guest list. TribeCourseModel
 * is a non-static inner class, so it can only be created from a TribeCourseBean instance. The
 * guest list reuses the ClubCourseGuestListBean type nested in CourseBean instead of defining its
 * own. All methods are straight accessors with no validation, so values are stored exactly as
 * given.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class TribeCourseBean extends BaseBean {

    /**
     * Null until setReturnData runs, so chaining getReturnData().getCourseName() on a fresh bean
     * throws a NullPointerException.
     */
    private TribeCourseModel returnData;

    public void setReturnData(TribeCourseModel returnData) {
        this.returnData = returnData;
    }


    public TribeCourseModel getReturnData() {
        return returnData;
    }


    public class TribeCourseModel {

        /**
         * This flag is a String, so it is tested with equals, and it reads as null when unset.
         */
        private String isAllowLive;
        /**
         * liveNumber is a String while liveViewsNumber below is an int. The class keeps them
         * separate and never converts one into the other.
         */
        private String liveNumber;
        private String existHistoryLesson;
        private String lecturerIntro;
        /**
         * livePusherUrl, playUrl and liveUrl are three separate URL strings, and setting one does
         * not touch the others.
         */
        private String livePusherUrl;
        /**
         * courseLabel, liveViewsNumber and liveStatus are primitive ints, so an unset value reads
         * as 0 rather than null.
         */
        private int courseLabel;
        private String identifier;
        private String courseIntro;
        private int liveViewsNumber;
        private String clubResponsibleId;
        private String lecturer;
        private String updateTime;
        private String clubGoodGroupId;
        private String playUrl;
        private String courseName;
        private String createTime;
        /**
         * The value is kept as one String, and this class does no splitting or parsing of it.
         */
        private String allowLiveTime;//直播时间集合


        /**
         * This accessor pair is declared before its field, which Java allows, so moving the field
         * declaration has no effect.
         */
        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        private String liveUrl;
        private String courseCover;
        private String courseId;
        private String channelId;
        private int liveStatus;
        private String taskId;
        /**
         * The element type is nested two levels inside CourseBean. Renaming or un-nesting that
         * type breaks this declaration and both guest-list accessors below.
         */
        private List<CourseBean.CourseBeanList.ClubCourseGuestListBean> clubCourseGuestList;

        public void setIsAllowLive(String isAllowLive) {
            this.isAllowLive = isAllowLive;
        }

        public String getIsAllowLive() {
            return isAllowLive;
        }

        public void setLiveNumber(String liveNumber) {
            this.liveNumber = liveNumber;
        }

        public String getLiveNumber() {
            return liveNumber;
        }

        /**
         * Stores the list reference as given. A null passed here stays null and is returned
         * unchanged by getClubCourseGuestList.
         */
        public void setClubCourseGuestList(List<CourseBean.CourseBeanList.ClubCourseGuestListBean> clubCourseGuestList) {
            this.clubCourseGuestList = clubCourseGuestList;
        }

        public List<CourseBean.CourseBeanList.ClubCourseGuestListBean> getClubCourseGuestList() {
            return clubCourseGuestList;
        }

        public void setExistHistoryLesson(String existHistoryLesson) {
            this.existHistoryLesson = existHistoryLesson;
        }

        public String getExistHistoryLesson() {
            return existHistoryLesson;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getClubGoodGroupId() {
            return clubGoodGroupId;
        }

        public void setClubGoodGroupId(String clubGoodGroupId) {
            this.clubGoodGroupId = clubGoodGroupId;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAllowLiveTime() {
            return allowLiveTime;
        }

        public void setAllowLiveTime(String allowLiveTime) {
            this.allowLiveTime = allowLiveTime;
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


    }
}
