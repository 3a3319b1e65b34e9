/*
 * Mutes one group member for ten minutes from the duration list and checks the outcome both in the
 * IM store and in the list's selection flags. When the owner mutes, it succeeds and the silence
 * ends about 600 seconds ahead; when one member mutes another, it fails and leaves no silence.
 */
package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.im.bean.JinYanBean;
import com.tencent.imsdk.IMStore;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mute a group member for a chosen time. */
@RunWith(RobolectricTestRunner.class)
public class JinYanActivityTest {

    private static final String GROUP = "@TGS#T1";

    /** Signed in as the user, in a group made here: 1 owns it, 3 and 6 are members; picks row 1 (10 minutes) for the member. */
    private ListView muteForTenMinutes(int userId, String member) throws Exception {
        // Each call starts a fresh backend and builds the group itself, so both tests share the
        // same members.
        BackendServer server = TestBackend.start();
        TestBackend.login(server, userId);
        IMStore.get().addGroup(GROUP, "禁言测试群", "Public", TestBackend.imId(1), TestBackend.imId(3), TestBackend.imId(6));
        Intent intent = new Intent().putExtra("groupId", GROUP).putExtra("identifier", member);
        JinYanActivity screen = Robolectric.buildActivity(JinYanActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.jinyan_listview);
        // Row 1 is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Any toast ends the wait, since both success and failure show one.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return list;
    }

    private static long silencedUntil(String member) {
        // End of the silence in epoch seconds, compared with the current time in seconds; 0 means
        // no silence is set.
        return IMStore.get().group(GROUP).members.get(member).getSilenceSeconds();
    }

    @Test
    public void ownerMutesMember() throws Exception {
        String member = TestBackend.imId(3);
        ListView list = muteForTenMinutes(1, member);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Seconds still to run: muted at T, the silence ends at T+600, so a check 3 seconds later
        // gives 597, inside the range, and the lower bound allows up to 10 seconds of delay.
        long left = silencedUntil(member) - System.currentTimeMillis() / 1000;
        assertTrue(left > 590 && left <= 600);
        // Only the chosen row is marked "yes".
        assertEquals("yes", ((JinYanBean) list.getAdapter().getItem(1)).getSelect());
        assertEquals("no", ((JinYanBean) list.getAdapter().getItem(0)).getSelect());
    }

    @Test
    public void memberCannotMuteAnEqual() throws Exception {
        String other = TestBackend.imId(6);
        ListView list = muteForTenMinutes(3, other);
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, silencedUntil(other));
        // A failed mute leaves the row unmarked.
        assertEquals("no", ((JinYanBean) list.getAdapter().getItem(1)).getSelect());
    }
}
