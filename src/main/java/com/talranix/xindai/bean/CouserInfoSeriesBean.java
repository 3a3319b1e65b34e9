/*
 * Holds the data for one course series as a response object. The outer class carries a single
 * CouserMessageBean in returnData, in addition to whatever BaseBean supplies, and that bean
 * carries one courseObject in course. Each getter returns the field as last set and each setter
 * overwrites it, with no checks or conversions. Both nested classes are non-static inner classes.
 * An instance can only be built through an enclosing instance, for example outer.new
 * CouserMessageBean(), and it keeps a reference to that enclosing object.
 */
package com.talranix.xindai.bean;

public class CouserInfoSeriesBean extends BaseBean {
    /**
     * Null until setReturnData is called. A caller chaining getReturnData().getSeriesName() must
     * check for null first, or it gets a NullPointerException.
     */
    private CouserMessageBean returnData;

    public CouserMessageBean getReturnData() {
        return returnData;
    }

    public void setReturnData(CouserMessageBean returnData) {
        this.returnData = returnData;
    }

    /**
     * Series-level record holding price, counts, lecturer, purchase state and an embedded course.
     * The int and double fields start at 0, so a field that is never set reads as 0 rather than as
     * absent; for isPurchase that default equals the documented "not purchased" code.
     */
    public class CouserMessageBean {

        private String courseLabelDesc;
        //是否购买：1为购买，0为未购买
        private int isPurchase;
        private String lecturerIntro;
        private String lecturerHead;
        private int advisorId;
        private String courseIntro;
        private String seriesName;
        /**
         * The price is a double, so sums or comparisons carry binary floating-point rounding; for
         * example 0.1 + 0.2 gives 0.30000000000000004. Format the value before showing it.
         */
        private double seriesPrice;
        private int totalViewsNumber;
        private String lecturer;
        private int seriesStatus;
        /**
         * updateTime and createTime are kept as plain strings. Nothing here parses or validates
         * them, so any ordering by time needs parsing by the caller.
         */
        private String updateTime;
        private int totalLikeNumber;
        private String createTime;
        private int seriesType;
        /**
         * The series id is an int, while the embedded course's courseId is a String. Matching one
         * to the other needs an explicit conversion.
         */
        private int id;
        private int needIntegral;
        /**
         * Null until setCourse is called. Its type is the inner class courseObject, so it can only
         * be created through a CouserMessageBean instance.
         */
        private courseObject course;

        public String getCourseLabelDesc() {
            return courseLabelDesc;
        }

        public void setCourseLabelDesc(String courseLabelDesc) {
            this.courseLabelDesc = courseLabelDesc;
        }

        public int getIsPurchase() {
            return isPurchase;
        }

        public void setIsPurchase(int isPurchase) {
            this.isPurchase = isPurchase;
        }

        public String getLecturerIntro() {
            return lecturerIntro;
        }

        public void setLecturerIntro(String lecturerIntro) {
            this.lecturerIntro = lecturerIntro;
        }

        public String getLecturerHead() {
            return lecturerHead;
        }

        public void setLecturerHead(String lecturerHead) {
            this.lecturerHead = lecturerHead;
        }

        public int getAdvisorId() {
            return advisorId;
        }

        public void setAdvisorId(int advisorId) {
            this.advisorId = advisorId;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public void setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public double getSeriesPrice() {
            return seriesPrice;
        }

        public void setSeriesPrice(double seriesPrice) {
            this.seriesPrice = seriesPrice;
        }

        public int getTotalViewsNumber() {
            return totalViewsNumber;
        }

        public void setTotalViewsNumber(int totalViewsNumber) {
            this.totalViewsNumber = totalViewsNumber;
        }

        public String getLecturer() {
            return lecturer;
        }

        public void setLecturer(String lecturer) {
            this.lecturer = lecturer;
        }

        public int getSeriesStatus() {
            return seriesStatus;
        }

        public void setSeriesStatus(int seriesStatus) {
            this.seriesStatus = seriesStatus;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getTotalLikeNumber() {
            return totalLikeNumber;
        }

        public void setTotalLikeNumber(int totalLikeNumber) {
            this.totalLikeNumber = totalLikeNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getSeriesType() {
            return seriesType;
        }

        public void setSeriesType(int seriesType) {
            this.seriesType = seriesType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNeedIntegral() {
            return needIntegral;
        }

        public void setNeedIntegral(int needIntegral) {
            this.needIntegral = needIntegral;
        }

        public courseObject getCourse() {
            return course;
        }

        public void setCourse(courseObject course) {
            this.course = course;
        }

        /**
         * One course inside the series. Several field names repeat those of the enclosing class
         * (lecturer, lecturerHead, lecturerIntro, courseIntro), but they are separate fields, so
         * setting a value at one level leaves the other level unchanged.
         */
        public class courseObject {

            private String courseCover;
            private String courseName;
            private String courseId;
            // 用户是否点赞：0 未点赞，1 点赞
            private int isPraise;
            /**
             * liveViewsNumber is a String, while likeNumber and lookNum are ints. Arithmetic on it
             * needs Integer.parseInt, which throws NumberFormatException on null or non-numeric
             * text.
             */
            private String liveViewsNumber;
            private String lecturerIntro;
            private String lecturerHead;
            private int likeNumber;
            private String lecturer;
            private int lookNum;
            /**
             * playUrl is stored exactly as given; nothing here checks its form.
             */
            private String playUrl;
            private String courseIntro;
            public String getLiveViewsNumber() {
                return liveViewsNumber;
            }

            public void setLiveViewsNumber(String liveViewsNumber) {
                this.liveViewsNumber = liveViewsNumber;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseIntro() {
                return courseIntro;
            }

            public void setCourseIntro(String courseIntro) {
                this.courseIntro = courseIntro;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getLecturerIntro() {
                return lecturerIntro;
            }

            public void setLecturerIntro(String lecturerIntro) {
                this.lecturerIntro = lecturerIntro;
            }

            public String getLecturer() {
                return lecturer;
            }

            public void setLecturer(String lecturer) {
                this.lecturer = lecturer;
            }

            public String getLecturerHead() {
                return lecturerHead;
            }

            public void setLecturerHead(String lecturerHead) {
                this.lecturerHead = lecturerHead;
            }

            public int getLikeNumber() {
                return likeNumber;
            }

            public void setLikeNumber(int likeNumber) {
                this.likeNumber = likeNumber;
            }

            public int getLookNum() {
                return lookNum;
            }

            public void setLookNum(int lookNum) {
                this.lookNum = lookNum;
            }

            /**
             * isPraise reads 0 when never set, which is the same value the field comment gives for
             * "not liked", so an unset value and a real "not liked" look alike.
             */
            public int getIsPraise() {
                return isPraise;
            }

            public void setIsPraise(int isPraise) {
                this.isPraise = isPraise;
            }

            public String getCourseCover() {
                return courseCover;
            }

            public void setCourseCover(String courseCover) {
                this.courseCover = courseCover;
            }


            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }
        }
    }
}
