/*
 * Holds update data: version strings, a download url, an int update type, update text fields and
 * its own errno and errmsg pair. It does not extend BaseBean, so it carries these error fields
 * itself.
 */
package com.talranix.xindai.bean;

public class UpLoadApkBean {

    private String updateInfo;
    /**
     * errno and updateType are ints that default to 0 when never set, so an unset errno reads the
     * same as an explicit 0.
     */
    private int errno;
    private String errmsg;
    private String versionName;
    /**
     * version and versionName are both Strings and are not linked. The class never derives one
     * from the other.
     */
    private String version;
    private String url;
    private int updateType;
    private String upgrade;
    private String updateList;

    public String getUpdateList() {
        return updateList;
    }

    public void setUpdateList(String updateList) {
        this.updateList = updateList;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public int getUpdateType() {
        return updateType;
    }
}
