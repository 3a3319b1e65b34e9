/*
 * Holds a response whose returnData is a list of entries, each with text content, two int ids,
 * several picture fields, a release date and a nested date object with year, month and day. Both
 * nested classes are non-static inner classes, so each WodeFaBuData belongs to an enclosing
 * WodeFuBuBean and each WodeFaBuTime to an enclosing WodeFaBuData. There is no logic beyond plain
 * accessors. Every reference field stays null and every int stays 0 until its setter runs.
 */
package com.talranix.xindai.bean.quanzi;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public class WodeFuBuBean extends BaseBean {

	/**
	 * Null until setReturnData is called; there is no empty-list default, so callers must check
	 * for null before iterating.
	 */
	private List<WodeFaBuData> returnData;

	public List<WodeFaBuData> getReturnData() {
		return returnData;
	}

	public void setReturnData(List<WodeFaBuData> returnData) {
		this.returnData = returnData;
	}

	/**
	 * As a non-static inner class, creating one directly in code needs an enclosing instance,
	 * written as outer.new WodeFaBuData().
	 */
	public class WodeFaBuData {
		private String circleContent;
		private int advisorId;
		private int circleId;
		private String circleFirstPictures;
		/**
		 * Kept as a String rather than a number, so any caller that counts pictures must parse it
		 * and handle a null or non-numeric value itself.
		 */
		private String circlePicturesNum;
		private String releaseDate;
		private String circlePicture;

		public String getCirclePicturesNum() {
			return circlePicturesNum;
		}

		public void setCirclePicturesNum(String circlePicturesNum) {
			this.circlePicturesNum = circlePicturesNum;
		}

		/**
		 * Stays 0 when never set, so 0 cannot be told apart from a missing value.
		 */
		private int circleDelete;
		private WodeFaBuTime beginTimes;

		public int getCircleId() {
			return circleId;
		}

		public void setCircleId(int circleId) {
			this.circleId = circleId;
		}

		public String getCirclePicture() {
			return circlePicture;
		}

		public void setCirclePicture(String circlePicture) {
			this.circlePicture = circlePicture;
		}

		public String getCricleTop() {
			return cricleTop;
		}

		public void setCricleTop(String cricleTop) {
			this.cricleTop = cricleTop;
		}

		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}

		/**
		 * These fields sit below their accessors; where a field is declared in the class body does
		 * not change how the accessors behave.
		 */
		private String cricleTop;
		private String sortLetters;

		public int getCircleDelete() {
			return circleDelete;
		}

		public int getAdvisorId() {
			return advisorId;
		}

		public String getCircleFirstPictures() {
			return circleFirstPictures;
		}

		public String getCircleContent() {
			return circleContent;
		}

		public String getReleaseDate() {
			return releaseDate;
		}

		public WodeFaBuTime getBeginTimes() {
			return beginTimes;
		}

		public void setCircleDelete(int circleDelete) {
			this.circleDelete = circleDelete;
		}

		public void setAdvisorId(int advisorId) {
			this.advisorId = advisorId;
		}

		public void setCircleFirstPictures(String circleFirstPictures) {
			this.circleFirstPictures = circleFirstPictures;
		}

		public void setCircleContent(String circleContent) {
			this.circleContent = circleContent;
		}

		public void setReleaseDate(String releaseDate) {
			this.releaseDate = releaseDate;
		}

		public void setBeginTimes(WodeFaBuTime beginTimes) {
			this.beginTimes = beginTimes;
		}

		/**
		 * Year, month and day are separate strings with no parsing or range check, so a value such
		 * as "13" for month is stored unchanged.
		 */
		public class WodeFaBuTime {
			private String month;
			private String year;

			public String getYear() {
				return year;
			}

			public void setYear(String year) {
				this.year = year;
			}

			public String getMonth() {
				return month;
			}

			private String day;

			public String getDay() {
				return day;
			}

			public void setMonth(String month) {
				this.month = month;
			}

			public void setDay(String day) {
				this.day = day;
			}
		}

	}
}
