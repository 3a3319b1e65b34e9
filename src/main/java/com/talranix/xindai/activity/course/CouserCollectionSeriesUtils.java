/*
 * Sends favourite and unfavourite requests for a course on behalf of either the series player
 * screen or the live screen. Each request object is created lazily on first use and then reused,
 * with fresh advisor and course ids set before every post. The methods without a suffix pass the
 * player activity as the result handler, and the ones ending in 2 pass the live activity. Callers
 * therefore need the method set that matches the constructor they used.
 */
package com.talranix.xindai.activity.course;

import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserCancleCollectionHttp;
import com.talranix.xindai.http.rquest.CouserCollectionHttp;
import com.talranix.xindai.paly.LiveActivity;

public class CouserCollectionSeriesUtils {

	private TCVodPlayerSeriesActivity mTCVodPlayerSeriesActivity;
	private LiveActivity mLiveActivity;
	private CouserCollectionHttp mCouserCollectionHttp;
	private CouserCancleCollectionHttp mCouserCancleCollectionHttp;

	public CouserCollectionSeriesUtils(
			TCVodPlayerSeriesActivity mTCVodPlayerSeriesActivity) {
		this.mTCVodPlayerSeriesActivity = mTCVodPlayerSeriesActivity;
	}

	public CouserCollectionSeriesUtils(LiveActivity mLiveActivity) {
		this.mLiveActivity = mLiveActivity;
	}

	/*************************** 收藏 ********************************/

	public void collection(String advisorId, String courseId) {
		// Only the first call builds the request, so the activity passed in at that point receives
		// every later result too; collection2 uses this same field.
		if (mCouserCollectionHttp == null) {
			mCouserCollectionHttp = new CouserCollectionHttp(
					mTCVodPlayerSeriesActivity,
					RequestCode.CouserCollectionHttp);
		}
		mCouserCollectionHttp.setAdvisorId(advisorId);
		mCouserCollectionHttp.setCourseId(courseId);
		mCouserCollectionHttp.post();
	}

	/*************************** 收藏 ********************************/

	public void collection2(String advisorId, String courseId) {
		if (mCouserCollectionHttp == null) {
			mCouserCollectionHttp = new CouserCollectionHttp(mLiveActivity,
					RequestCode.CouserCollectionHttp);
		}
		mCouserCollectionHttp.setAdvisorId(advisorId);
		mCouserCollectionHttp.setCourseId(courseId);
		mCouserCollectionHttp.post();
	}

	/***************************** 取消收藏 ***************************************/
	public void uncollection(String advisorId, String courseId) {
		// Like the favourite request, this object is shared by uncollection and uncollection2, and
		// the first caller fixes its handler.
		if (mCouserCancleCollectionHttp == null) {
			mCouserCancleCollectionHttp = new CouserCancleCollectionHttp(
					mTCVodPlayerSeriesActivity,
					RequestCode.CouserCancleCollectionHttp);
		}
		mCouserCancleCollectionHttp.setAdvisorId(advisorId);
		mCouserCancleCollectionHttp.setCourseId(courseId);
		mCouserCancleCollectionHttp.post();
	}

	/***************************** 直播时取消收藏 ***************************************/
	public void uncollection2(String advisorId, String courseId) {
		if (mCouserCancleCollectionHttp == null) {
			mCouserCancleCollectionHttp = new CouserCancleCollectionHttp(
					mLiveActivity, RequestCode.CouserCancleCollectionHttp);
		}
		mCouserCancleCollectionHttp.setAdvisorId(advisorId);
		mCouserCancleCollectionHttp.setCourseId(courseId);
		mCouserCancleCollectionHttp.post();
	}

	/**
	 * Stops both requests through destroyHttp and nulls them, then clears the player activity
	 * reference.
	 */
	public void onDestory() {
		if (mCouserCancleCollectionHttp != null) {
			mCouserCancleCollectionHttp.destroyHttp();
			mCouserCancleCollectionHttp = null;
		}
		if (mCouserCollectionHttp != null) {
			mCouserCollectionHttp.destroyHttp();
			mCouserCollectionHttp = null;
		}
		if (mTCVodPlayerSeriesActivity != null) {
			mTCVodPlayerSeriesActivity = null;
		}
	}
}
