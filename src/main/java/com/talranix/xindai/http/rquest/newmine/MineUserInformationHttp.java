/*
 * Saves an edited user profile. Setters fill twelve string fields, getters read them back, and
 * setParams copies all twelve into ajaxParams for the path set in setDomain. The getters and
 * setters only read and write the fields, so no value is checked or converted in this class.
 */
package com.talranix.xindai.http.rquest.newmine;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 	保存用户信息接口
 * 	
 *
 */
public class MineUserInformationHttp extends ParentControllor {

	public MineUserInformationHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	/**
	 * Every field starts as null. setParams passes each one, including any left unset, so a
	 * partial edit still sends all twelve keys.
	 */
	private String id,cellPhoneStatus,imgSrc,name,phone,jobYears,registerResponsible,province,city,company,yearOfWorkStart,mainJob;
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCellPhoneStatus() {
		return cellPhoneStatus;
	}

	public void setCellPhoneStatus(String cellPhoneStatus) {
		this.cellPhoneStatus = cellPhoneStatus;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getJobYears() {
		return jobYears;
	}

	public void setJobYears(String jobYears) {
		this.jobYears = jobYears;
	}

	public String getRegisterResponsible() {
		return registerResponsible;
	}

	public void setRegisterResponsible(String registerResponsible) {
		this.registerResponsible = registerResponsible;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getYearOfWorkStart() {
		return yearOfWorkStart;
	}

	public void setYearOfWorkStart(String yearOfWorkStart) {
		this.yearOfWorkStart = yearOfWorkStart;
	}

	public String getMainJob() {
		return mainJob;
	}

	public void setMainJob(String mainJob) {
		this.mainJob = mainJob;
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("advisorApi/editAdvisor.do");
	}

	/**
	 * Each key is the same string as its field name. Renaming a field does not change the request,
	 * but editing a key string does.
	 */
	@Override
	public void setParams() {
		// Values are read now, not when the setters run, so every setter must be called before
		// setParams.
		ajaxParams.put("id", id);
		ajaxParams.put("imgSrc", imgSrc);
		ajaxParams.put("name", name);
		ajaxParams.put("phone", phone);
		ajaxParams.put("cellPhoneStatus", cellPhoneStatus);
		ajaxParams.put("jobYears", jobYears);
		ajaxParams.put("registerResponsible", registerResponsible);
		ajaxParams.put("province", province);
		ajaxParams.put("city", city);
		ajaxParams.put("company", company);
		ajaxParams.put("yearOfWorkStart", yearOfWorkStart);
		ajaxParams.put("mainJob", mainJob);
	}

}
