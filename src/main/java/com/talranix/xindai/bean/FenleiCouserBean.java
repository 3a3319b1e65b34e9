/*
 * Holds a list of course entries as a response object. returnData is a List of FenleiCouserData,
 * and each element records one course: name, label and type codes, live start and end times,
 * price, points and counts. Getters and setters only store and return fields. FenleiCouserData is
 * a non-static inner class, so each element needs an enclosing FenleiCouserBean instance to be
 * constructed.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class FenleiCouserBean extends BaseBean {
    /**
     * Null until set. An empty list and a null list are different states, so a caller iterating it
     * must handle both.
     */
    private List<FenleiCouserData> returnData;


    public void setReturnData(List<FenleiCouserData> returnData) {
        this.returnData = returnData;
    }

    public List<FenleiCouserData> getReturnData() {
        return returnData;
    }

    public class FenleiCouserData {
        /**
         * courseLabel : 课程标签------1: 推荐，2: 热门，3:最新，4无特殊标签
         * courseType : 课程类型------1.技巧，2.产品，3.资源，4.心态，5.金融，6大数据，7技能，8运营  9：培训   10：沙龙  11: 热门会议 12:更多
         * liveViewsNumber : 总访问人数
         * liveBeginTime : 直播开始时间
         * playUrl : 直播链接
         * courseName : 课程名字
         * liveEndTime : 直播结束时间
         * money : 课程价格
         * needIntegral : 0 为免费
         * courseCover : 课程封面
         * courseId : 课程id
         */
        private String courseName;
        private String courseIntro;
        /**
         * courseLabel and courseType are plain ints, and nothing here limits them to the
         * documented codes. An unknown value passes through unchanged, including 0, the default
         * when unset, which neither code list includes.
         */
        private int courseLabel;
        private int courseType;
        /**
         * Here liveViewsNumber is an int, unlike the String field of the same name in
         * CouserInfoSeriesBean.courseObject. Values cannot be copied between the two without
         * conversion.
         */
        private int liveViewsNumber;
        private String updateTime;
        /**
         * The live start and end times are strings with no parsing here. Comparing them to decide
         * whether a live course is running is left to the caller.
         */
        private String liveBeginTime;
        private String playUrl;
        private String liveEndTime;
        /**
         * money is a double and needIntegral is a separate int. The entry holds both, and nothing
         * here ties one to the other.
         */
        private double money;
        private int needIntegral;
        private String courseCover;
        private String courseId;
        //点赞
        private int likeNumber;
        /**
         * lecturerId is a String, unlike the int ids used elsewhere in these beans; it needs
         * conversion before being compared with an int id.
         */
        private String lecturerId;

        public void setLecturerId(String lecturerId) {
            this.lecturerId = lecturerId;
        }

        public String getLecturerId() {
            return lecturerId;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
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

        public double getMoney() {
            return money;
        }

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
    }
}
