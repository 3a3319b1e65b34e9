/*
 * Models a list response of circle posts: BaseBean plus returnData, a list of QuanZiHome entries.
 * Each QuanZiHome carries one post's author fields, text, picture list, flags and counters, along
 * with two nested lists: QuanZiComms for comments and replies, and DianzanData for likes. The
 * nested types are static, so they can be built without an enclosing instance. QuanZiCommBean,
 * QuanZiDetailBean and QuanZiDetailCommBean reuse them through their qualified names, so changing
 * a field here changes what those responses carry.
 */
package com.talranix.xindai.bean.quanzi;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public class QuanZiBean extends BaseBean {

	/**
	 * Stays null until setReturnData is called, so callers iterating it need a null check first.
	 */
	private List<QuanZiHome> returnData;

	public void setReturnData(List<QuanZiHome> returnData) {
		this.returnData = returnData;
	}

	public List<QuanZiHome> getReturnData() {
		return returnData;
	}

	/**
	 * One post as delivered in the list. The int fields default to 0 and the object fields to null
	 * until set, so an absent circlePictures, circleCommentCOS or circlePraiseCOS reads as null
	 * rather than as an empty list. Being static, it can be created on its own with new
	 * QuanZiBean.QuanZiHome(), which is also how QuanZiDetailBean carries a single post.
	 */
	public static class QuanZiHome {
		private String videoAddress;
		private String imgSrc;
		private String name;
		private String company;
		private String beginTime;
		/**
		 * circleId is an int here, while QuanZiComms and QuanZiCommBean.QuanZiItem hold circleId
		 * as a String. Matching a comment to its post therefore needs a conversion on one side,
		 * for example comparing String.valueOf(home.getCircleId()) with comms.getCircleId().
		 */
		private int circleId;
		private int state;
		/**
		 * totalNumber and totalReview are stored exactly as given. Nothing in this class keeps
		 * totalReview in step with the size of circleCommentCOS, so after adding a comment
		 * locally, both must be updated separately.
		 */
		private int totalNumber;
		private int advisorId;
		private int totalReview;
		private String circleType;
		private String circleContent;
		private List<String> circlePictures;
		private int circleDelete;
		/**
		 * Comments and replies attached to this post, using the static QuanZiComms type that
		 * QuanZiCommBean and QuanZiDetailCommBean also use for their comment lists.
		 */
		private List<QuanZiComms> circleCommentCOS;
		private int isCommentName;
		private int isLiske;
		private String cricleTop;

		/**
		 * Likes on this post, one DianzanData per entry. The list is held apart from the comment
		 * list and from totalReview, and it has no count field of its own, so its size is the only
		 * count available here.
		 */
		private List<DianzanData> circlePraiseCOS;

		private String nameImId;// 点赞评论环信id
		private String releaseDateQian;// 发表于XX前
		
		
		public void setVideoAddress(String videoAddress) {
			this.videoAddress = videoAddress;
		}

		public String getVideoAddress() {
			return videoAddress;
		}

		public void setNameImId(String nameImId) {
			this.nameImId = nameImId;
		}

		public String getNameImId() {
			return nameImId;
		}

		public void setReleaseDateQian(String releaseDateQian) {
			this.releaseDateQian = releaseDateQian;
		}

		public String getReleaseDateQian() {
			return releaseDateQian;
		}

		public void setCricleTop(String cricleTop) {
			this.cricleTop = cricleTop;
		}

		public String getCricleTop() {
			return cricleTop;
		}

		public List<DianzanData> getCirclePraiseCOS() {
			return circlePraiseCOS;
		}

		public void setCirclePraiseCOS(List<DianzanData> circlePraiseCOS) {
			this.circlePraiseCOS = circlePraiseCOS;
		}

		public void setIsCommentName(int isCommentName) {
			this.isCommentName = isCommentName;
		}

		public int getIsCommentName() {
			return isCommentName;
		}

		public int getIsLiske() {
			return isLiske;
		}

		public void setIsLiske(int isLiske) {
			this.isLiske = isLiske;
		}

		public String getName() {
			return name;
		}

		public String getCompany() {
			return company;
		}

		public String getBeginTime() {
			return beginTime;
		}

		public int getCircleId() {
			return circleId;
		}

		public int getState() {
			return state;
		}

		public String getImgSrc() {
			return imgSrc;
		}

		public int getTotalReview() {
			return totalReview;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public void setCircleId(int circleId) {
			this.circleId = circleId;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setImgSrc(String imgSrc) {
			this.imgSrc = imgSrc;
		}

		public void setTotalReview(int totalReview) {
			this.totalReview = totalReview;
		}

		public int getTotalNumber() {
			return totalNumber;
		}

		public int getAdvisorId() {
			return advisorId;
		}

		public String getCircleType() {
			return circleType;
		}

		public String getCircleContent() {
			return circleContent;
		}

		public List<String> getCirclePictures() {
			return circlePictures;
		}

		public int getCircleDelete() {
			return circleDelete;
		}

		public List<QuanZiComms> getCircleCommentCOS() {
			return circleCommentCOS;
		}

		public void setTotalNumber(int totalNumber) {
			this.totalNumber = totalNumber;
		}

		public void setAdvisorId(int advisorId) {
			this.advisorId = advisorId;
		}

		public void setCircleType(String circleType) {
			this.circleType = circleType;
		}

		public void setCircleContent(String circleContent) {
			this.circleContent = circleContent;
		}

		public void setCirclePictures(List<String> circlePictures) {
			this.circlePictures = circlePictures;
		}

		public void setCircleDelete(int circleDelete) {
			this.circleDelete = circleDelete;
		}

		public void setCircleCommentCOS(List<QuanZiComms> circleCommentCOS) {
			this.circleCommentCOS = circleCommentCOS;
		}

		/**
		 * One comment or reply. Fields prefixed with replies describe the person being replied to,
		 * and fields prefixed with comment describe the writer. Both sides carry a display name,
		 * an IM id and an identifier string. circleCommentId is an int, while the ids linking to
		 * people and to the post are strings. Being static, it is shared as the element type of
		 * result in QuanZiCommBean.QuanZiData and of circleCommentCOS in QuanZiDetailCommBean.
		 */
		public static class QuanZiComms {
			private int circleCommentId;
			private String commentRepliesPersonId;
			private String repliesName;
			private String commentName;
			private String circleId;
			private String commentContent;
			/**
			 * commentDelete is an int flag that defaults to 0 when unset; the class attaches no
			 * behaviour to its value.
			 */
			private int commentDelete;
			private String commentAdvisorId;
			private String commentTime;
			private int iscircleReply;// 0代表是评论，1代表是回复

			private int isCircleOwner;// 0是别人圈 1是自己圈
			private String repliesNameImId;// 被回复人环信
			private String commentNameImId;// 回复人环信
			/**
			 * isCommentName repeats the name of the post-level flag in QuanZiHome, but the two
			 * fields are independent. Setting one on a comment does not touch the post's value.
			 */
			private int isCommentName;// 回复人本人为圈主判断
			private String commentIdentifier;// 回复人本人为圈主判断
			
			
			private String repliesIdentifier;// 被回复人本人为圈主判断
			

			public String getRepliesIdentifier() {
				return repliesIdentifier;
			}

			public void setRepliesIdentifier(String repliesIdentifier) {
				this.repliesIdentifier = repliesIdentifier;
			}

			public void setCommentIdentifier(String commentIdentifier) {
				this.commentIdentifier = commentIdentifier;
			}

			public String getCommentIdentifier() {
				return commentIdentifier;
			}

			public void setIsCircleOwner(int isCircleOwner) {
				this.isCircleOwner = isCircleOwner;
			}

			public int getIsCircleOwner() {
				return isCircleOwner;
			}

			public void setRepliesNameImId(String repliesNameImId) {
				this.repliesNameImId = repliesNameImId;
			}

			public String getRepliesNameImId() {
				return repliesNameImId;
			}

			public void setCommentNameImId(String commentNameImId) {
				this.commentNameImId = commentNameImId;
			}

			public String getCommentNameImId() {
				return commentNameImId;
			}

			public void setIsCommentName(int isCommentName) {
				this.isCommentName = isCommentName;
			}

			public int getIsCommentName() {
				return isCommentName;
			}

			public String getCommentRepliesPersonId() {
				return commentRepliesPersonId;
			}

			public int getCircleCommentId() {
				return circleCommentId;
			}

			public String getRepliesName() {
				return repliesName;
			}

			public String getCommentName() {
				return commentName;
			}

			public int getIscircleReply() {
				return iscircleReply;
			}

			public String getCircleId() {
				return circleId;
			}

			public String getCommentContent() {
				return commentContent;
			}

			public int getCommentDelete() {
				return commentDelete;
			}

			public String getCommentAdvisorId() {
				return commentAdvisorId;
			}

			public String getCommentTime() {
				return commentTime;
			}

			public void setCommentRepliesPersonId(
					String commentRepliesPersonId) {
				this.commentRepliesPersonId = commentRepliesPersonId;
			}

			public void setCircleCommentId(int circleCommentId) {
				this.circleCommentId = circleCommentId;
			}

			public void setRepliesName(String repliesName) {
				this.repliesName = repliesName;
			}

			public void setCommentName(String commentName) {
				this.commentName = commentName;
			}

			public void setIscircleReply(int iscircleReply) {
				this.iscircleReply = iscircleReply;
			}

			public void setCircleId(String circleId) {
				this.circleId = circleId;
			}

			public void setCommentContent(String commentContent) {
				this.commentContent = commentContent;
			}

			public void setCommentDelete(int commentDelete) {
				this.commentDelete = commentDelete;
			}

			public void setCommentAdvisorId(String commentAdvisorId) {
				this.commentAdvisorId = commentAdvisorId;
			}

			public void setCommentTime(String commentTime) {
				this.commentTime = commentTime;
			}

		}

		/**
		 * One like, holding the liker's advisor id, display name and IM id, all as strings. No
		 * like time is kept here, unlike QuanZiZanBean.QuanZiData, which also stores praiseTime
		 * and praiseIdentifier.
		 */
		public static class DianzanData {

			private String praiseAdvisorId;
			private String praiseName;
			private String praiseNameImId;// 点赞环信ID

			public void setPraiseNameImId(String praiseNameImId) {
				this.praiseNameImId = praiseNameImId;
			}

			public String getPraiseNameImId() {
				return praiseNameImId;
			}

			public String getPraiseAdvisorId() {
				return praiseAdvisorId;
			}

			public String getPraiseName() {
				return praiseName;
			}

			public void setPraiseAdvisorId(String praiseAdvisorId) {
				this.praiseAdvisorId = praiseAdvisorId;
			}

			public void setPraiseName(String praiseName) {
				this.praiseName = praiseName;
			}

		}

	}

}
