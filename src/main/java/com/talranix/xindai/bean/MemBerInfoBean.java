/*
 * Holds one advisor's profile and login data as a flat record with no nesting and, unlike the
 * other beans here, no BaseBean parent. Every member is a getter or setter that returns or
 * overwrites one field. Nothing validates codes, keeps related fields in step or converts types,
 * and int fields read 0 and String fields null when never set.
 */
package com.talranix.xindai.bean;

public class MemBerInfoBean {


    /**
     * id : 顾问ID
     * identifier : 顾问账号
     * loginKey : 登陆密钥
     * status : 顾问状态：1：正常状态 -1：被删除状态 0： 禁用状态
     * createTime : 创建时间
     * nick : 顾问昵称
     * name : 顾问姓名
     * type : 顾问类型： 1：连锁创始人 2：连锁加盟商 3：连锁员工 4：直招顾问
     * virtualStore : 虚拟店铺类型：（针对顾问类型为直招顾问的，默认非虚拟店铺为 -1） 1：连锁虚拟店铺 2：协会虚拟店铺
     * orgId : 所属组织----顾问对应的组织，可以通过组织类型区分顾问类型
     * faceUrl : 顾问头像
     * jobYears : 工作年数
     * mainJob : 主营业务
     * weight : 操作权重
     * systemWeight : 公式权重--弃用
     * manualWeight : 人工权重--弃用
     * identifierState : 身份认证状态:1.为已认证，-1:审核中，0.待认证
     * identifierFirst : 身份标识:1.为真在职顾问；2.虚拟顾问；3.顾问助理；空 :为非真在职顾问
     * identifierRole : 身份标识配置 :Advisor_Formal为考核过的一般顾问；Advisor_Chair为班主任；Store_Apply/Store_Formal为区域拓展；
     *                  Administrator为系统管理员；Advisor_Assistant为顾问助理
     * roleName : 岗位说明
     * roleNameDesc : 岗位说明描述 禁用
     * returnCode : 测评结果返回 禁用
     * returnMsg : 测评描述返回 禁用
     * reportNum : 是否有报单权限
     * showStatus : 界面转换，0 考核页面，1 竞选页面
     */

    private int id;
    private String identifier;
    /**
     * loginKey and ADVISOR_SESSION_LOGINKEY are two separate fields; setting one leaves the other
     * unchanged.
     */
    private String loginKey;
    /**
     * cellPhone and phone are likewise distinct fields with separate accessors, and neither setter
     * fills the other.
     */
    private String cellPhone;
    private int status;
    private String createTime;
    private String nick;
    /**
     * usersig is held as a plain string with no checks.
     */
    private String usersig;
    private String name;
    /**
     * type and virtualStore are plain ints, and the documented codes are not enforced here. An
     * unset value reads 0, which is in neither documented list: 1 to 4 for type, and 1, 2 or -1
     * for virtualStore.
     */
    private int type;
    private int virtualStore;
    private int orgId;
    private String faceUrl;
    /**
     * jobYears is a String while workingYears is an int. They are independent fields, and neither
     * setter updates the other.
     */
    private String jobYears;
    private String mainJob;
    private int weight;
    /**
     * weight, systemWeight and manualWeight are three separate stored values. This class never
     * combines or derives one from another.
     */
    private int systemWeight;
    private int manualWeight;
    /**
     * identifierState defaults to 0, which is the documented "awaiting verification" code, so an
     * advisor whose state was never set looks pending.
     */
    private int identifierState;
    /**
     * identifierFirst is an int, so the documented empty case cannot be represented; an absent
     * value reads 0 instead.
     */
    private int identifierFirst;
    /**
     * identifierRole holds role names as strings, so checks against values such as Advisor_Chair
     * must use equals and are case-sensitive.
     */
    private String identifierRole;
    private String roleName;
    private String roleNameDesc;
    private String returnCode;
    private String returnMsg;
    private int reportNum;
    private String imgSrc;
    /**
     * The field name is upper case and its setter parameter has a different name, so the setter
     * assigns without "this.". Renaming the parameter to match the field would turn that line into
     * a self-assignment that never sets the field.
     */
    private String ADVISOR_SESSION_LOGINKEY;
    private String phone;
    private int workStatus;
    /**
     * showStatus is an int, and an unset value reads 0, the same as the first documented code, so
     * unset and 0 cannot be told apart.
     */
    private int showStatus;
    private int storeId;
    private int workingYears;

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

    public void setADVISOR_SESSION_LOGINKEY(String advisorSessionLoginkey) {
        ADVISOR_SESSION_LOGINKEY = advisorSessionLoginkey;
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
