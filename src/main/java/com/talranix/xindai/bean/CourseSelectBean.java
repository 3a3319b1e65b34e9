/*
 * Pairs a courseUrl with an isselect marker, both Strings. The only constructor requires both, so
 * Java supplies no no-argument form, and the setters can change either value later.
 */
package com.talranix.xindai.bean;

public class CourseSelectBean {
    private String courseUrl;
    private String isselect;

    public CourseSelectBean(String courseUrl, String isselect) {
        this.courseUrl = courseUrl;
        this.isselect = isselect;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getIsselect() {
        return isselect;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public void setIsselect(String isselect) {
        this.isselect = isselect;
    }

}
