/*
 * Holds a parsed profile response under a field named model rather than returnData. The outer
 * BaseBean subclass wraps one nested Object with 38 fields, each with a getter and a setter.
 * Numeric fields are primitive int, so a missing value reads as 0, while String fields stay null.
 * Fields with similar names, such as the three phone strings, three image URLs and three weights,
 * are never derived from or synced with one another. Each must be read and set on its own.
 */
package com.talranix.xindai.bean.newmine;

import com.talranix.xindai.bean.BaseBean;

public class MineInformationBean extends BaseBean {

    /**
     * Named model, not returnData, so code written against getReturnData() on the other beans does
     * not apply here; callers use getModel(), which is null until set.
     */
    private Object model;

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    /**
     * Within this outer class the name Object means this inner class, not java.lang.Object. It is
     * non-static, so a manual instance needs bean.new Object().
     */
    public class Object {

        /**
         * authFacePicUrl, faceUrl and imgSrc are separate strings with no fallback between them; a
         * null one is never filled from another.
         */
        private String authFacePicUrl;
        private String roleStartTime;
        private String roleEndTime;
        /**
         * Every int field here defaults to 0 when never set. For example, an absent reportNum and
         * a reported 0 both read back as 0, so callers cannot tell them apart.
         */
        private int reportNum;
        private int identifierState;
        /**
         * workingYears is an int while jobYears is a String; no accessor converts between them, so
         * both must be set for them to agree.
         */
        private int workingYears;
        private int virtualStore;
        /**
         * The upper-case name carries through to its accessors. The field is independent of
         * loginKey: setting one leaves the other unchanged.
         */
        private String ADVISOR_SESSION_LOGINKEY;
        private String mainJob;
        /**
         * nick and name are separate fields; neither getter falls back to the other when its own
         * value is null.
         */
        private int type;
        private int orgId;
        private String nick;
        /**
         * returnCode and returnMsg belong to the nested model itself, separate from anything the
         * outer class inherits from BaseBean; nothing here copies values between them.
         */
        private String returnCode;
        /**
         * manualWeight, weight and systemWeight are three independent ints; no method here sums,
         * compares or derives one from the others.
         */
        private int manualWeight;
        private String roleNameDesc;
        private int id;
        private String usersig;
        /**
         * workStatus, showStatus and status are independent ints defaulting to 0; nothing here
         * checks a range or relates one to another.
         */
        private int workStatus;
        private String identifier;
        private String loginKey;
        private int weight;
        private int showStatus;
        /**
         * storeId, orgId and virtualStore are plain ints with no link to one another, so a storeId
         * of 0 may simply mean never set.
         */
        private int storeId;
        private String faceUrl;
        private String returnMsg;
        private String createTime;
        /**
         * phone, cellPhone and responsiblePhone are independent strings; nothing here chooses
         * between them or checks their format.
         */
        private String phone;
        private int identifierFirst;
        private String identifierRole;
        private int status;
        private String jobYears;
        private String imgSrc;
        private int systemWeight;
        private String cellPhone;
        private String name;
        private String roleName;
        private String responsibleName;
        /**
         * The two responsible fields are declared last, but their accessors come first in the
         * class; the order has no effect on behaviour.
         */
        private String responsiblePhone;

        public String getResponsibleName() {
            return responsibleName;
        }

        public void setResponsibleName(String responsibleName) {
            this.responsibleName = responsibleName;
        }

        public String getResponsiblePhone() {
            return responsiblePhone;
        }

        public void setResponsiblePhone(String responsiblePhone) {
            this.responsiblePhone = responsiblePhone;
        }

        public String getAuthFacePicUrl() {
            return authFacePicUrl;
        }

        public void setAuthFacePicUrl(String authFacePicUrl) {
            this.authFacePicUrl = authFacePicUrl;
        }

        public String getRoleStartTime() {
            return roleStartTime;
        }

        public void setRoleStartTime(String roleStartTime) {
            this.roleStartTime = roleStartTime;
        }

        public String getRoleEndTime() {
            return roleEndTime;
        }

        public void setRoleEndTime(String roleEndTime) {
            this.roleEndTime = roleEndTime;
        }

        public int getReportNum() {
            return reportNum;
        }

        public void setReportNum(int reportNum) {
            this.reportNum = reportNum;
        }

        public int getIdentifierState() {
            return identifierState;
        }

        public void setIdentifierState(int identifierState) {
            this.identifierState = identifierState;
        }

        public int getWorkingYears() {
            return workingYears;
        }

        public void setWorkingYears(int workingYears) {
            this.workingYears = workingYears;
        }

        public int getVirtualStore() {
            return virtualStore;
        }

        public void setVirtualStore(int virtualStore) {
            this.virtualStore = virtualStore;
        }

        public String getADVISOR_SESSION_LOGINKEY() {
            return ADVISOR_SESSION_LOGINKEY;
        }

        public void setADVISOR_SESSION_LOGINKEY(String ADVISOR_SESSION_LOGINKEY) {
            this.ADVISOR_SESSION_LOGINKEY = ADVISOR_SESSION_LOGINKEY;
        }

        public String getMainJob() {
            return mainJob;
        }

        public void setMainJob(String mainJob) {
            this.mainJob = mainJob;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public int getManualWeight() {
            return manualWeight;
        }

        public void setManualWeight(int manualWeight) {
            this.manualWeight = manualWeight;
        }

        public String getRoleNameDesc() {
            return roleNameDesc;
        }

        public void setRoleNameDesc(String roleNameDesc) {
            this.roleNameDesc = roleNameDesc;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsersig() {
            return usersig;
        }

        public void setUsersig(String usersig) {
            this.usersig = usersig;
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(int workStatus) {
            this.workStatus = workStatus;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getLoginKey() {
            return loginKey;
        }

        public void setLoginKey(String loginKey) {
            this.loginKey = loginKey;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getReturnMsg() {
            return returnMsg;
        }

        public void setReturnMsg(String returnMsg) {
            this.returnMsg = returnMsg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getIdentifierFirst() {
            return identifierFirst;
        }

        public void setIdentifierFirst(int identifierFirst) {
            this.identifierFirst = identifierFirst;
        }

        public String getIdentifierRole() {
            return identifierRole;
        }

        public void setIdentifierRole(String identifierRole) {
            this.identifierRole = identifierRole;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getJobYears() {
            return jobYears;
        }

        public void setJobYears(String jobYears) {
            this.jobYears = jobYears;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public int getSystemWeight() {
            return systemWeight;
        }

        public void setSystemWeight(int systemWeight) {
            this.systemWeight = systemWeight;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
}
