/*
 * Opens the course player for course "2" and uses its share sheet twice. The WeChat entry must
 * write a "shares" record for TCVodPlayerActivity with shareAdvisorId "3" and toast success. The
 * in-app entry must start ShareSelectUserActivity carrying the course card's id, title, type and
 * image.
 */
package com.talranix.xindai.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talranix.xindai.R;
import com.talranix.xindai.Screens;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.TCVodPlayerActivityTest;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.course.ShareSelectUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void coursePlayerSharesToWeChatWithARecordAndToChatsAsACard() throws Exception {
        final BackendServer server = TestBackend.start();
        TCVodPlayerActivity a = TCVodPlayerActivityTest.open(server, "2");

        a.findViewById(R.id.vod_live_share).performClick();
        Screens.find(R.id.share_wechat_Tx).performClick();
        // The share record appears only after some delay, so the test polls the store until it
        // exists before reading the toast.
        TestBackend.await(() -> server.store().table("shares").first("activityType", "TCVodPlayerActivity") != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.store().table("shares").first("activityType", "TCVodPlayerActivity").get("shareAdvisorId"));

        // The sheet's in-app entry hands the course card to the chat picker.
        a.findViewById(R.id.vod_live_share).performClick();
        Screens.find(R.id.share_copylink_Tx).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareSelectUserActivity.class.getName(), pick.getComponent().getClassName());
        // The id travels under the key "couserId" exactly as spelled, so both sides must use the
        // same spelling.
        assertEquals("2", pick.getStringExtra("couserId"));
        assertEquals("经营贷客户怎么找", pick.getStringExtra("shareTitle"));
        assertEquals("normalCourse", pick.getStringExtra("courseType"));
        assertNotNull(pick.getStringExtra("shareImage"));
    }
}
