/*
 * Models a response listing comment activity: BaseBean plus returnData, a list of QuanZiData
 * entries. Each QuanZiData groups three parts: a list of comment records reusing QuanZiBean's
 * static QuanZiComms, an advisor record (QuanZiAdmistor) that can point at one CommData, and a
 * circle post record (QuanZiItem). QuanZiAdmistor and QuanZiItem are inner classes bound to a
 * QuanZiData, and CommData is bound to a QuanZiAdmistor. Creating them therefore follows that
 * chain of enclosing instances.
 */
package com.talranix.xindai.bean.quanzi;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public class QuanZiCommBean extends BaseBean {

	/**
	 * Null until set, and each entry is self-contained, so entries can be read in any order.
	 */
	private List<QuanZiData> returnData;

	public void setReturnData(List<QuanZiData> returnData) {
		this.returnData = returnData;
	}

	public List<QuanZiData> getReturnData() {
		return returnData;
	}

	/**
	 * Static, so it can be created with new QuanZiCommBean.QuanZiData() without a QuanZiCommBean.
	 * Its three parts are independent references, each null until its setter runs.
	 */
	public static class QuanZiData {

		/**
		 * Typed as QuanZiBean.QuanZiHome.QuanZiComms, so code written against post comments reads
		 * these entries with the same getters.
		 */
		private List<QuanZiBean.QuanZiHome.QuanZiComms> result;

		
		
		
		public List<QuanZiBean.QuanZiHome.QuanZiComms> getResult() {
			return result;
		}

		private QuanZiAdmistor advisor;

		public QuanZiAdmistor getAdvisor() {
			return advisor;
		}

		public QuanZiItem getCircle() {
			return circle;
		}

		public void setResult(List<QuanZiBean.QuanZiHome.QuanZiComms> result) {
			this.result = result;
		}

		public void setAdvisor(QuanZiAdmistor advisor) {
			this.advisor = advisor;
		}

		public void setCircle(QuanZiItem circle) {
			this.circle = circle;
		}

		/**
		 * Public as well as exposed through getCircle and setCircle, so it can be read or replaced
		 * directly; both routes see the same reference.
		 */
		public QuanZiItem circle;


		/**
		 * Flat comment record that mirrors most QuanZiComms fields but adds criclePicture,
		 * advisorId and id, and lacks commentTime, commentDelete and repliesIdentifier. The two
		 * types are unrelated classes, so moving data between them means copying field by field.
		 */
		public static class QuanZiCommData {

			private int circleCommentId;
			private String commentRepliesPersonId;
			private String criclePicture;
			private String repliesName;
			private String circleId;
			private String commentName;
			private String commentContent;
			/**
			 * advisorId is a String here but an int in CommData and in QuanZiZanBean.QuanZiData,
			 * so comparing across them needs a conversion.
			 */
			private String advisorId;
			private String commentAdvisorId;
			private int iscircleReply;
			/**
			 * id is a separate int from circleCommentId; nothing in the class derives one from the
			 * other.
			 */
			private int id;
			private int isCircleOwner;// 0是别人圈 1是自己圈
			private String repliesNameImId;
			private String commentNameImId;
			private int isCommentName;// 回复人本人为圈主判断
			
			private String commentIdentifier;// 评论人本人为圈主
			

			public int getIsCommentName() {
				return isCommentName;
			}

			public String getCommentNameImId() {
				return commentNameImId;
			}

			public String getRepliesNameImId() {
				return repliesNameImId;
			}

			public void setIsCommentName(int isCommentName) {
				this.isCommentName = isCommentName;
			}

			public void setCommentNameImId(String commentNameImId) {
				this.commentNameImId = commentNameImId;
			}

			public void setRepliesNameImId(String repliesNameImId) {
				this.repliesNameImId = repliesNameImId;
			}

			public void setCommentIdentifier(String commentIdentifier) {
				this.commentIdentifier = commentIdentifier;
			}

			public String getCommentIdentifier() {
				return commentIdentifier;
			}

			public int getIsCircleOwner() {
				return isCircleOwner;
			}

			public void setIsCircleOwner(int isCircleOwner) {
				this.isCircleOwner = isCircleOwner;
			}

			public String getCommentRepliesPersonId() {
				return commentRepliesPersonId;
			}

			
			public int getCircleCommentId() {
				return circleCommentId;
			}

			public String getAdvisorId() {
				return advisorId;
			}

			public String getCriclePicture() {
				return criclePicture;
			}

			public int getIscircleReply() {
				return iscircleReply;
			}

			public String getCommentContent() {
				return commentContent;
			}

			public String getCommentAdvisorId() {
				return commentAdvisorId;
			}

			public String getRepliesName() {
				return repliesName;
			}

			public String getCommentName() {
				return commentName;
			}

			public String getCircleId() {
				return circleId;
			}

			public int getId() {
				return id;
			}

			public void setCommentRepliesPersonId(String commentRepliesPersonId) {
				this.commentRepliesPersonId = commentRepliesPersonId;
			}

			
			public void setCircleCommentId(int circleCommentId) {
				this.circleCommentId = circleCommentId;
			}

			public void setAdvisorId(String advisorId) {
				this.advisorId = advisorId;
			}

			public void setCriclePicture(String criclePicture) {
				this.criclePicture = criclePicture;
			}

			public void setIscircleReply(int iscircleReply) {
				this.iscircleReply = iscircleReply;
			}

			public void setCommentContent(String commentContent) {
				this.commentContent = commentContent;
			}

			public void setCommentAdvisorId(String commentAdvisorId) {
				this.commentAdvisorId = commentAdvisorId;
			}

			public void setRepliesName(String repliesName) {
				this.repliesName = repliesName;
			}

			public void setCommentName(String commentName) {
				this.commentName = commentName;
			}

			public void setCircleId(String circleId) {
				this.circleId = circleId;
			}

			public void setId(int id) {
				this.id = id;
			}

		}

		/**
		 * Non-static inner class, so each instance belongs to an enclosing QuanZiData and is
		 * created as quanZiData.new QuanZiAdmistor(). It holds the advisor's id, name, company,
		 * image source and commentTime, plus lastresult.
		 */
		public class QuanZiAdmistor {

			private String company;
			private String advisorIdentifier;// 回复人本人为圈主
			/**
			 * A single CommData, not a list. Because CommData is an inner class of QuanZiAdmistor,
			 * building one needs an admistor instance first: admistor.new CommData().
			 */
			private CommData lastresult;

			public String getAdvisorIdentifier() {
				return advisorIdentifier;
			}

			public void setAdvisorIdentifier(String advisorIdentifier) {
				this.advisorIdentifier = advisorIdentifier;
			}

			public CommData getLastresult() {
				return lastresult;
			}

			public void setLastresult(CommData lastresult) {
				this.lastresult = lastresult;
			}

			/**
			 * An int id, set and read independently of advisorIdentifier, which is a String.
			 */
			private int id;
			private String advisorName;
			private String imgSrc;
			private String commentTime;

			public String getCompany() {
				return company;
			}

			public int getId() {
				return id;
			}

			public String getAdvisorName() {
				return advisorName;
			}

			public String getImgSrc() {
				return imgSrc;
			}

			public String getCommentTime() {
				return commentTime;
			}

			public void setCompany(String company) {
				this.company = company;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setAdvisorName(String advisorName) {
				this.advisorName = advisorName;
			}

			public void setImgSrc(String imgSrc) {
				this.imgSrc = imgSrc;
			}

			public void setCommentTime(String commentTime) {
				this.commentTime = commentTime;
			}

			/**
			 * Carries fewer fields than QuanZiComms: no names, IM ids or reply flag. Its advisorId
			 * is an int, while commentAdvisorId stays a String.
			 */
			public class CommData {

				private int circleCommentId;
				private String commentRepliesPersonId;
				private int advisorId;
				private String commentAdvisorId;
				private String commentContent;

				public String getCommentRepliesPersonId() {
					return commentRepliesPersonId;
				}

				public int getCircleCommentId() {
					return circleCommentId;
				}

				public int getAdvisorId() {
					return advisorId;
				}

				public String getCommentAdvisorId() {
					return commentAdvisorId;
				}

				public String getCommentContent() {
					return commentContent;
				}

				public void setCommentRepliesPersonId(
						String commentRepliesPersonId) {
					this.commentRepliesPersonId = commentRepliesPersonId;
				}

				public void setCircleCommentId(int circleCommentId) {
					this.circleCommentId = circleCommentId;
				}

				public void setAdvisorId(int advisorId) {
					this.advisorId = advisorId;
				}

				public void setCommentAdvisorId(String commentAdvisorId) {
					this.commentAdvisorId = commentAdvisorId;
				}

				public void setCommentContent(String commentContent) {
					this.commentContent = commentContent;
				}

			}

		}

		/**
		 * Inner class bound to its QuanZiData. It describes the circle post by name, content, id
		 * and picture. circlePicture is a single String here, whereas QuanZiHome keeps a list of
		 * pictures, so the two forms are not interchangeable.
		 */
		public class QuanZiItem {
			private String circleName;
			private String circleContent;

			/**
			 * commentContent sits on the post record next to circleContent; the two are stored
			 * independently.
			 */
			private String commentContent;
			private String circleId;
			private String circlePicture;

			public void setCirclePicture(String circlePicture) {
				this.circlePicture = circlePicture;
			}

			public String getCirclePicture() {
				return circlePicture;
			}

			public String getCircleContent() {
				return circleContent;
			}

			public void setCircleContent(String circleContent) {
				this.circleContent = circleContent;
			}

			/**
			 * getCirclePicture, setCirclePicture, getCriclePicture and setCriclePicture all use
			 * the one circlePicture field. A value set through either spelling is returned by both
			 * getters, and the later set wins.
			 */
			public String getCriclePicture() {
				return circlePicture;
			}

			public String getCircleId() {
				return circleId;
			}

			public String getCommentContent() {
				return commentContent;
			}

			public String getCircleName() {
				return circleName;
			}

			public void setCriclePicture(String circlePicture) {
				this.circlePicture = circlePicture;
			}

			public void setCircleId(String circleId) {
				this.circleId = circleId;
			}

			public void setCommentContent(String commentContent) {
				this.commentContent = commentContent;
			}

			public void setCircleName(String circleName) {
				this.circleName = circleName;
			}

		}
	}

}
