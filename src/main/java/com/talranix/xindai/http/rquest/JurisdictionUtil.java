/*
 * Sends permission checks from several screens through one shared JurisdictionHttp. Each public
 * entry forwards to verify, which creates the request if needed, loads both ids and posts it.
 * ondestory destroys the request and clears it, so the next check builds a new one bound to the
 * caller that makes it.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.fragment.MessageFragment;
import com.talranix.xindai.fragment.course.CourseNewFragment2;
import com.talranix.xindai.fragment.tribe.TribeFragment;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.im.activity.ChatListActivity;

public class JurisdictionUtil {
    /**
     * Created by verify on first use and cleared by ondestory. It keeps a reference to the handler
     * of whichever caller created it.
     */
    private JurisdictionHttp mJurisdictionHttp;
    private TribeFragment mTribeFragment;
    private CourseNewFragment2 mCourseFragment;



    public void tribeJurisdiction(TribeFragment tribeFragment, String clubGoodGroupId, String clubResponsibleId) {
        verify(tribeFragment, clubGoodGroupId, clubResponsibleId);
    }

    public void courseJurisdiction(CourseNewFragment2 courseFragment, String clubGoodGroupId, String clubResponsibleId) {
        verify(courseFragment, clubGoodGroupId, clubResponsibleId);
    }



    /**
     * Takes a player activity despite the parameter name, and passes it to verify as the result
     * handler like the other entries.
     */
    public void courseJurisdiction2(TCVodPlayerActivity courseFragment, String clubGoodGroupId, String clubResponsibleId) {
        verify(courseFragment, clubGoodGroupId, clubResponsibleId);
    }

    public void messageJurisdiction(MessageFragment messageFragment, String clubGoodGroupId, String clubResponsibleId) {
        verify(messageFragment, clubGoodGroupId, clubResponsibleId);
    }

    public void chatListJurisdiction(ChatListActivity chatListActivity, String clubGoodGroupId, String clubResponsibleId) {
        verify(chatListActivity, clubGoodGroupId, clubResponsibleId);
    }

    /**
     * The entry points above differ only in the handler type they accept. The request is created
     * only on the first call, so its handler is whichever caller came first; later calls from
     * another screen reuse it, and the results go to that first handler.
     */
    private void verify(IResultHandler handler, String clubGoodGroupId, String clubResponsibleId) {
        if (mJurisdictionHttp == null)
            mJurisdictionHttp = new JurisdictionHttp(handler, RequestCode.JurisdictionHttp);
        // Both ids are overwritten on every call, so a blank argument clears the value left by the
        // previous check, and JurisdictionHttp then omits that key.
        mJurisdictionHttp.setClubGoodGroupId(clubGoodGroupId);
        mJurisdictionHttp.setClubResponsibleId(clubResponsibleId);
        mJurisdictionHttp.post();
    }

    public void ondestory() {
        if (mJurisdictionHttp!=null) {
            // Clearing the field after destroyHttp makes the next verify build a new request with
            // the new caller's handler, instead of reusing the destroyed one.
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
