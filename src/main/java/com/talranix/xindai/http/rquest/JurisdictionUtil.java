package com.talranix.xindai.http.rquest;

import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.fragment.MessageFragment;
import com.talranix.xindai.fragment.course.CourseNewFragment2;
import com.talranix.xindai.fragment.tribe.TribeFragment;
import com.talranix.xindai.http.RequestCode;

/**
 * Holds one shared JurisdictionHttp for every entry point below; ondestory releases it.
 */
public class JurisdictionUtil {
    private JurisdictionHttp mJurisdictionHttp;
    private TribeFragment mTribeFragment;
    private CourseNewFragment2 mCourseFragment;



    public void tribeJurisdiction(TribeFragment tribeFragment, String clubGoodGroupId, String clubResponsibleId) {
        // Created only on the first call, so its handler is whichever caller came first; later
        // calls from another screen reuse it, and the results go to that first handler.
        if (mJurisdictionHttp == null)
            mJurisdictionHttp = new JurisdictionHttp(tribeFragment, RequestCode.JurisdictionHttp);
        mJurisdictionHttp.setClubGoodGroupId(clubGoodGroupId);
        mJurisdictionHttp.setClubResponsibleId(clubResponsibleId);
        mJurisdictionHttp.post();
    }

    public void courseJurisdiction(CourseNewFragment2 courseFragment, String clubGoodGroupId, String clubResponsibleId) {
        if (mJurisdictionHttp == null)
            mJurisdictionHttp = new JurisdictionHttp(courseFragment, RequestCode.JurisdictionHttp);
        mJurisdictionHttp.setClubGoodGroupId(clubGoodGroupId);
        mJurisdictionHttp.setClubResponsibleId(clubResponsibleId);
        mJurisdictionHttp.post();
    }



    public void courseJurisdiction2(TCVodPlayerActivity courseFragment, String clubGoodGroupId, String clubResponsibleId) {
        if (mJurisdictionHttp == null)
            mJurisdictionHttp = new JurisdictionHttp(courseFragment, RequestCode.JurisdictionHttp);
        mJurisdictionHttp.setClubGoodGroupId(clubGoodGroupId);
        mJurisdictionHttp.setClubResponsibleId(clubResponsibleId);
        mJurisdictionHttp.post();
    }

    /**
     * Same flow as the methods above; the four differ only in the handler type they accept.
     */
    public void messageJurisdiction(MessageFragment messageFragment, String clubGoodGroupId, String clubResponsibleId) {
        if (mJurisdictionHttp == null)
            mJurisdictionHttp = new JurisdictionHttp(messageFragment, RequestCode.JurisdictionHttp);
        mJurisdictionHttp.setClubGoodGroupId(clubGoodGroupId);
        mJurisdictionHttp.setClubResponsibleId(clubResponsibleId);
        mJurisdictionHttp.post();
    }

    /**
     * Destroys the request and clears it, so the next call builds a new one bound to the handler
     * passed then.
     */
    public void ondestory() {
        if (mJurisdictionHttp!=null) {
            mJurisdictionHttp.destroyHttp();
            mJurisdictionHttp = null;
        }

        if (mTribeFragment!=null){
            mTribeFragment =null;
        }

        if (mCourseFragment!=null){
            mCourseFragment =null;
        }
    }
}
