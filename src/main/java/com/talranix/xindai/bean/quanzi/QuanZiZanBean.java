/*
 * Models a likes response with two levels. BaseBean holds returnData as one QuanZiZanItem, and
 * that item holds picCircleUrl plus its own returnData list of QuanZiData records. Each record
 * joins one like (liker name, advisor ids, time, identifier) with the liked post's id, name,
 * content, picture and type. Both nested types are non-static inner classes, so they are created
 * through an enclosing QuanZiZanBean, for example bean.new QuanZiZanItem().
 */
package com.talranix.xindai.bean.quanzi;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public class QuanZiZanBean extends BaseBean {

	private QuanZiZanItem returnData;

	public void setReturnData(QuanZiZanItem returnData) {
		this.returnData = returnData;
	}

	public QuanZiZanItem getReturnData() {
		return returnData;
	}

	public class QuanZiZanItem {
		private String picCircleUrl;

		public void setPicCircleUrl(String picCircleUrl) {
			this.picCircleUrl = picCircleUrl;
		}

		public String getPicCircleUrl() {
			return picCircleUrl;
		}

		/**
		 * Shares its name with the outer returnData but has a different type. Reaching the records
		 * takes bean.getReturnData().getReturnData(), and either level may be null.
		 */
		private List<QuanZiData> returnData;

		public void setReturnData(List<QuanZiData> returnData) {
			this.returnData = returnData;
		}

		public List<QuanZiData> getReturnData() {
			return returnData;
		}

	}

	/**
	 * Distinct from QuanZiCommBean.QuanZiData despite the shared simple name, so code using both
	 * must qualify at least one.
	 */
	public class QuanZiData {

		public String getCirclePicture() {
			return circlePicture;
		}

		public String getPraiseName() {
			return praiseName;
		}

		public String getCircleName() {
			return circleName;
		}

		public String getCircleContent() {
			return circleContent;
		}

		public int getCircleId() {
			return circleId;
		}

		/**
		 * circleId is an int here, like QuanZiHome.circleId, but unlike the String circleId in
		 * QuanZiComms and QuanZiItem.
		 */
		private int circleId;
		private String circleName;
		private String circleContent;
		private String praiseName;
		private String praiseAdvisorId;
		private String praiseTime;
		private String circlePicture;
		private String company;
		/**
		 * cricleType is a String, matching QuanZiHome.circleType in type, and is passed through
		 * unchanged.
		 */
		private String cricleType;
		private int id;
		private String imgSrc;
		private String praiseIdentifier;// 点赞人本人为圈主判断

		public void setPraiseIdentifier(String praiseIdentifier) {
			this.praiseIdentifier = praiseIdentifier;
		}

		public String getPraiseIdentifier() {
			return praiseIdentifier;
		}

		public String getPraiseAdvisorId() {
			return praiseAdvisorId;
		}

		public String getPraiseTime() {
			return praiseTime;
		}

		public void setPraiseAdvisorId(String praiseAdvisorId) {
			this.praiseAdvisorId = praiseAdvisorId;
		}

		public void setPraiseTime(String praiseTime) {
			this.praiseTime = praiseTime;
		}

		public void setCirclePicture(String circlePicture) {
			this.circlePicture = circlePicture;
		}

		public void setPraiseName(String praiseName) {
			this.praiseName = praiseName;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public void setAdvisorId(int advisorId) {
			this.advisorId = advisorId;
		}

		public void setCircleId(int circleId) {
			this.circleId = circleId;
		}

		public void setCricleType(String cricleType) {
			this.cricleType = cricleType;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setCircleName(String circleName) {
			this.circleName = circleName;
		}

		public void setImgSrc(String imgSrc) {
			this.imgSrc = imgSrc;
		}

		public void setCircleContent(String circleContent) {
			this.circleContent = circleContent;
		}

		/**
		 * advisorId is an int, kept apart from the String praiseAdvisorId; no accessor converts
		 * between the two.
		 */
		private int advisorId;

		public String getCompany() {
			return company;
		}

		public int getAdvisorId() {
			return advisorId;
		}

		public String getCricleType() {
			return cricleType;
		}

		public int getId() {
			return id;
		}

		public String getImgSrc() {
			return imgSrc;
		}

	}

}
