/*
 * Wraps one CouserMessageBean under returnData beside BaseBean's members, holding a single
 * course's lecturer, price, counters, links and intro rather than a list. Its guest list reuses
 * CourseBean.CourseBeanList.ClubCourseGuestListBean, so guest entries have the same shape here as
 * in CourseBean. Every field is stored and returned unchanged, with Strings null and numbers 0
 * until their setters run.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class CouserInfoMessageBean extends BaseBean {
    /**
     * A single object, not a list, so an absent course shows up here as null rather than as an
     * empty list.
     */
    private CouserMessageBean returnData;
    public CouserMessageBean getReturnData() {
        return returnData;
    }
    public void setReturnData(CouserMessageBean returnData) {
        this.returnData = returnData;
    }
    /**
     * Non-static inner class: instances need an enclosing CouserInfoMessageBean and are created as
     * bean.new CouserMessageBean().
     */
    public class CouserMessageBean {
        private String lecturer;
        private  String courseId;
        private  String courseName;
        private String lecturerHead;
        private double money;
        private int needIntegral;
        private String courseCover;
        private int courseType;
        private int liveViewsNumber;
        private int likeNumber;
        /**
         * Lower-case here, while CouserInfoBean's field is IsPraise; both classes expose
         * getIsPraise and setIsPraise.
         */
        private int isPraise;  //是否点赞
        private  String playUrl;//视频播放地址
        private String  courseIntro;  //视频介绍
        /**
         * Typed with CourseBean's static nested guest class, so a guest list from a CourseBean
         * entry can be stored here without conversion; null until set.
         */
        private List<CourseBean.CourseBeanList.ClubCourseGuestListBean> clubCourseGuestList;
        private String  lecturerIntro;
        /**
         * An int, like courseLabel in CourseBean.CourseBeanList, so the value can be copied
         * between the two directly.
         */
        private  int  courseLabel;

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public  String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getLecturerIntro() {
            return lecturerIntro;
        }

        public void setLecturerIntro(String lecturerIntro) {
            this.lecturerIntro = lecturerIntro;
        }

        public int getCourseLabel() {
            return courseLabel;
        }

        public void setCourseLabel(int courseLabel) {
            this.courseLabel = courseLabel;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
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

        public String getLecturer() {
            return lecturer;
        }

        public void setLecturer(String lecturer) {
            this.lecturer = lecturer;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getLecturerHead() {
            return lecturerHead;
        }

        public void setLecturerHead(String lecturerHead) {
            this.lecturerHead = lecturerHead;
        }

        public double getMoney() {
            return money;
        }

        /**
         * money is a double here as in the other course beans, with needIntegral kept separately
         * as an int.
         */
        public void setMoney(double money) {
            this.money = money;
        }

        public int getNeedIntegral() {
            return needIntegral;
        }

        public void setNeedIntegral(int needIntegral) {
            this.needIntegral = needIntegral;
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

        public int getLikeNumber() {
            return likeNumber;
        }

        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }

        public List<CourseBean.CourseBeanList.ClubCourseGuestListBean> getClubCourseGuestList() {
            return clubCourseGuestList;
        }

        /**
         * Keeps the given list reference as is, so the caller and this bean share one list.
         */
        public void setClubCourseGuestList(List<CourseBean.CourseBeanList.ClubCourseGuestListBean> clubCourseGuestList) {
            this.clubCourseGuestList = clubCourseGuestList;
        }
    }
}
