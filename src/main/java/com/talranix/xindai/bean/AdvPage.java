/*
 * Holds launch-page data in the field result, exposed as getData and setData. The inner
 * AdvPage_Data has two sets of fields: advert fields (id, show flag, picture, show time, jump
 * address) and boot_page fields (id, title, image, start and end time, link type and id), plus
 * link_parameter. Everything is a plain accessor, and nothing here parses the times or picks a
 * set.
 */
package com.talranix.xindai.bean;

/**
 * Describe: 启动页的数据
 */
public class AdvPage extends BaseBean {

    /**
     * Package-private and named result, while its accessors are named getData and setData. Code
     * that maps by field name sees "result", and code that maps by accessor name sees "data".
     */
    AdvPage_Data result;

    public AdvPage_Data getData() {
        return result;
    }

    public void setData(AdvPage_Data data) {
        this.result = data;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing AdvPage.
     */
    public class AdvPage_Data {

        /**
         * The int fields default to 0 until their setters run.
         */
        private int advertId;// 广告id
        private String advertIsShow;// 广告是否显示（展示广告）或跳转
        private String advertPic;// 广告图片
        private int advertShowTime;// 广告展示时间
        private String advertUrl; // 广告跳转地址

        /**
         * boot_page_id : string
         * boot_page_title : string
         * boot_page_image : string
         * boot_page_starttime : string
         * boot_page_endtime : string
         * boot_page_link_type : string
         * boot_page_link_id : string
         */
        private String boot_page_id;
        private String boot_page_title;
        private String boot_page_image;
        /**
         * Start and end times are plain strings. Nothing in this class compares them or checks
         * them against the clock.
         */
        private String boot_page_starttime;
        private String boot_page_endtime;
        private String boot_page_link_type;
        private String boot_page_link_id;
        private String link_parameter;

        /**
         * The only constructor, so there is no no-argument constructor. It sets six boot_page
         * fields, while boot_page_id, link_parameter and every advert field stay null or 0 until
         * their setters are called.
         */
        public AdvPage_Data(String boot_page_title, String boot_page_image,
                            String boot_page_starttime, String boot_page_endtime,
                            String boot_page_link_type, String boot_page_link_id) {
            this.boot_page_title = boot_page_title;
            this.boot_page_image = boot_page_image;
            this.boot_page_starttime = boot_page_starttime;
            this.boot_page_endtime = boot_page_endtime;
            this.boot_page_link_type = boot_page_link_type;
            this.boot_page_link_id = boot_page_link_id;

        }

        public void setAdvertShowTime(int advertShowTime) {
            this.advertShowTime = advertShowTime;
        }

        public void setAdvertPic(String advertPic) {
            this.advertPic = advertPic;
        }

        public void setAdvertId(int advertId) {
            this.advertId = advertId;
        }

        public void setAdvertIsShow(String advertIsShow) {
            this.advertIsShow = advertIsShow;
        }

        public int getAdvertShowTime() {
            return advertShowTime;
        }

        public String getAdvertPic() {
            return advertPic;
        }

        public int getAdvertId() {
            return advertId;
        }

        public String getAdvertIsShow() {
            return advertIsShow;
        }

        public String getAdvertUrl() {
            return advertUrl;
        }

        public void setAdvertUrl(String advertUrl) {
            this.advertUrl = advertUrl;
        }

        /**
         * boot_page_id and link_parameter can be set only through their setters, since the
         * constructor does not take them.
         */
        public String getBoot_page_id() {
            return boot_page_id;
        }

        public void setBoot_page_id(String boot_page_id) {
            this.boot_page_id = boot_page_id;
        }

        public String getBoot_page_title() {
            return boot_page_title;
        }

        public void setBoot_page_title(String boot_page_title) {
            this.boot_page_title = boot_page_title;
        }

        public String getBoot_page_image() {
            return boot_page_image;
        }

        public void setBoot_page_image(String boot_page_image) {
            this.boot_page_image = boot_page_image;
        }

        public String getBoot_page_starttime() {
            return boot_page_starttime;
        }

        public void setBoot_page_starttime(String boot_page_starttime) {
            this.boot_page_starttime = boot_page_starttime;
        }

        public String getBoot_page_endtime() {
            return boot_page_endtime;
        }

        public void setBoot_page_endtime(String boot_page_endtime) {
            this.boot_page_endtime = boot_page_endtime;
        }

        public String getBoot_page_link_type() {
            return boot_page_link_type;
        }

        public void setBoot_page_link_type(String boot_page_link_type) {
            this.boot_page_link_type = boot_page_link_type;
        }

        public String getBoot_page_link_id() {
            return boot_page_link_id;
        }

        public void setBoot_page_link_id(String boot_page_link_id) {
            this.boot_page_link_id = boot_page_link_id;
        }

        public String getLink_parameter() {
            return link_parameter;
        }

        public void setLink_parameter(String link_parameter) {
            this.link_parameter = link_parameter;
        }
    }

}
