/*
 * Taps a group's mute-all icon twice as its owner and checks that the IM store's silenceAll flag
 * turns on, then off.
 */
package com.talranix.xindai.im.activity;

import android.content.Intent;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.tencent.imsdk.IMStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GroupJinYanActivityTest {

    @Test
    public void ownerMutesAllAndLiftsIt() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        // Taken before the screen opens; each wait then reads this same group's flag as it
        // changes.
        final IMStore.Group group = IMStore.get().group("@TGS#G7");
        GroupJinYanActivity mute = Robolectric.buildActivity(GroupJinYanActivity.class,
                new Intent().putExtra("groupId", "@TGS#G7")).setup().get();

        mute.findViewById(R.id.group_jinyan_icon).performClick();
        TestBackend.await(() -> group.silenceAll);
        // A second tap on the same icon lifts the mute.
        mute.findViewById(R.id.group_jinyan_icon).performClick();
        TestBackend.await(() -> !group.silenceAll);
    }
}
