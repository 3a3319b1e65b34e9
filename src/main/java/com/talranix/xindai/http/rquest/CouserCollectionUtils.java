/*
 * Sends course collect and uncollect requests on behalf of either a video-on-demand player screen
 * or a live screen. Each call sets the advisor id and course id on a request object and posts it.
 * Each request object is created on first use and then kept, so later calls reuse the same
 * instance. onDestory destroys both request objects and drops them, so the next call builds fresh
 * ones.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.paly.LiveActivity;

public class CouserCollectionUtils {

	/**
	 * Shared by collection and collection2: whichever runs first creates it with its activity as
	 * handler, and both methods reuse that instance until onDestory clears it.
	 */
	private CouserCollectionHttp mCouserCollectionHttp;
	/**
	 * Shared the same way by uncollection and uncollection2.
	 */
	private CouserCancleCollectionHttp mCouserCancleCollectionHttp;
	private TCVodPlayerActivity mTCVodPlayerActivity;
	private LiveActivity mLiveActivity;


	/**
	 * Each constructor sets only one of the two activity fields, and the other stays null.
	 */
	public CouserCollectionUtils(TCVodPlayerActivity activity) {
		this.mTCVodPlayerActivity = activity;
	}
	public CouserCollectionUtils(LiveActivity activity) {
		this.mLiveActivity = activity;
	}

	/**
	 * Passes the player activity as the handler when creating the request; collection2 differs
	 * only in passing the live activity.
	 */
	public void collection(String advisorId, String courseId) {
		if(mCouserCollectionHttp==null){
			mCouserCollectionHttp=new CouserCollectionHttp(mTCVodPlayerActivity, RequestCode.CouserCollectionHttp);
		}
		mCouserCollectionHttp.setAdvisorId(advisorId);
		mCouserCollectionHttp.setCourseId(courseId);
		mCouserCollectionHttp.post();
	}
	public void collection2(String advisorId, String courseId) {
		if(mCouserCollectionHttp==null){
			mCouserCollectionHttp=new CouserCollectionHttp(mLiveActivity, RequestCode.CouserCollectionHttp);
		}
		mCouserCollectionHttp.setAdvisorId(advisorId);
		mCouserCollectionHttp.setCourseId(courseId);
		mCouserCollectionHttp.post();
	}

	/**
	 * Mirrors collection but posts a cancel request; uncollection2 passes the live activity
	 * instead.
	 */
	public void uncollection(String advisorId, String courseId) {
		if(mCouserCancleCollectionHttp==null){
			mCouserCancleCollectionHttp=new CouserCancleCollectionHttp(mTCVodPlayerActivity, RequestCode.CouserCancleCollectionHttp);
		}
		mCouserCancleCollectionHttp.setAdvisorId(advisorId);
		mCouserCancleCollectionHttp.setCourseId(courseId);
		mCouserCancleCollectionHttp.post();
	}
	public void uncollection2(String advisorId, String courseId) {
		if(mCouserCancleCollectionHttp==null){
			mCouserCancleCollectionHttp=new CouserCancleCollectionHttp(mLiveActivity, RequestCode.CouserCancleCollectionHttp);
		}
		mCouserCancleCollectionHttp.setAdvisorId(advisorId);
		mCouserCancleCollectionHttp.setCourseId(courseId);
		mCouserCancleCollectionHttp.post();
	}

	/**
	 * Destroys and nulls each request object that exists, then releases the player activity
	 * reference.
	 */
	public void onDestory() {
		if(mCouserCancleCollectionHttp!=null){
			mCouserCancleCollectionHttp.destroyHttp();
			mCouserCancleCollectionHttp=null;
		}
		if(mCouserCollectionHttp!=null){
			mCouserCollectionHttp.destroyHttp();
			mCouserCollectionHttp=null;
		}
		if(mTCVodPlayerActivity!=null){
			mTCVodPlayerActivity=null;
		}
	}

}
