/*
 * Wraps a list of CouserInfoBeanData entries under returnData beside BaseBean's members. Each
 * entry is a flat mutable record for one course, covering money and needIntegral, live and
 * playback links, counters and series details. Values are stored and returned unchanged, with no
 * validation or conversion, so unset Strings read as null and unset ints and the money double read
 * as 0. liveStatus is a String here but an int in CourseBean.CourseBeanList, so code copying
 * between the two must convert it.
 */
package com.talranix.xindai.bean;

import java.util.List;

public class  CouserInfoBean  extends BaseBean{
    /**
     * Null until setReturnData is called; the getter returns that stored list itself.
     */
    private List<CouserInfoBeanData> returnData;
    public void setReturnData(List<CouserInfoBeanData> returnData) {
        this.returnData = returnData;
    }

    public List<CouserInfoBeanData> getReturnData() {
        return returnData;
    }
    /**
     * Non-static inner class, so every CouserInfoBeanData needs an enclosing CouserInfoBean and is
     * built as bean.new CouserInfoBeanData().
     */
    public  class CouserInfoBeanData{
        private String  courseCover;
        private String  courseName;
        private String courseId;
        /**
         * A double, next to the int needIntegral; both read 0 when never set.
         */
        private double money;
        private int  liveViewsNumber;//直播人数
        private int needIntegral;
        private String lecturerId;//讲师id
        private int likeNumber;//点赞数
        /**
         * The field name is capitalised, yet its accessors are getIsPraise and setIsPraise, so the
         * bean property is isPraise, matching CouserInfoMessageBean. Field names are
         * case-sensitive, so code reading the field directly sees IsPraise, while accessor-based
         * code sees isPraise.
         */
        private int IsPraise;  //是否点赞
        private String liveUrl;
        private String courseStatus;
        private String groupManagerName;
        private int courseType;
        /**
         * liveBeginTime and liveEndTime, like duration and createTime, are kept as Strings;
         * nothing here parses them or checks their order.
         */
        private String liveBeginTime;
        private String liveEndTime;

        private String courseIntro;

        private int versionIden;//版本标识
        private  String playUrl;//视频播放地址
        /**
         * isPurchase, isSeries and seriesCount are ints set independently, so nothing here ties
         * seriesCount to isSeries.
         */
        private  int isPurchase;//是否购买
        private  int isSeries;//是否是系列课程
        private  int seriesCount;//系列课程数
        private  String duration;//视频时长
        private  String createTime;//视频创建时间
        private String liveStatus;
        public String getCourseStatus() {
            return courseStatus;
        }

        public void setCourseStatus(String courseStatus) {
            this.courseStatus = courseStatus;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public void setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
        }

        public int getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(int isPraise) {
            this.IsPraise = isPraise;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public int getIsPurchase() {
            return isPurchase;
        }

        public void setIsPurchase(int isPurchase) {
            this.isPurchase = isPurchase;
        }

        public int getIsSeries() {
            return isSeries;
        }

        public void setIsSeries(int isSeries) {
            this.isSeries = isSeries;
        }

        public int getSeriesCount() {
            return seriesCount;
        }

        public void setSeriesCount(int seriesCount) {
            this.seriesCount = seriesCount;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLecturerId() {
            return lecturerId;
        }

        public void setLecturerId(String lecturerId) {
            this.lecturerId = lecturerId;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getLiveBeginTime() {
            return liveBeginTime;
        }

        public void setLiveBeginTime(String liveBeginTime) {
            this.liveBeginTime = liveBeginTime;
        }

        /**
         * A plain setter and getter pair like the rest; passing null simply clears the stored end
         * time.
         */
        public  void setLiveEndTime(String liveEndTime){
            this.liveEndTime=liveEndTime;
        }
        public String getLiveEndTime(){
            return  liveEndTime;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getGroupManagerName() {
            return groupManagerName;
        }

        public void setGroupManagerName(String groupManagerName) {
            this.groupManagerName = groupManagerName;
        }

        public int getVersionIden() {
            return versionIden;
        }

        public void setVersionIden(int versionIden) {
            this.versionIden = versionIden;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public double getMoney() {
            return money;
        }

        /**
         * Stores the amount exactly as given, including negatives; no rounding or currency
         * handling happens here.
         */
        public void setMoney(double money) {
            this.money = money;
        }

        public int getLiveViewsNumber() {
            return liveViewsNumber;
        }

        public void setLiveViewsNumber(int liveViewsNumber) {
            this.liveViewsNumber = liveViewsNumber;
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

        /**
         * Stores likeNumber independently of IsPraise, so setting one never updates the other.
         */
        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }
    }
}
