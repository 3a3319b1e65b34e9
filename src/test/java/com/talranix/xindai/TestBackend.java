package com.talranix.xindai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.talranix.xindai.utils.SpUtils;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import backend.BackendServer;
import backend.ImCloud;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the backend replacement on a free loopback port, points the JVM's HTTP proxy at it so the
 * app's own hosts reach it, and waits for replies while idling the main looper. The IM stand-in
 * gets the backend's users and groups, as the two servers share them in the real system.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /** With the seed of stubs/backend/seed.json. */
    public static BackendServer start() throws Exception {
        return proxied(BackendServer.start(0, new File("stubs/backend/seed.json")));
    }

    /** With the test's own records (seed JSON text: {"table":[{...}], ...}). */
    public static BackendServer start(String seedJson) throws Exception {
        return proxied(BackendServer.start(0, seedJson));
    }

    private static BackendServer proxied(BackendServer server) throws Exception {
        // FileProvider keeps the folders of the first test in a static cache, but each test has
        // storage folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        IMStore im = IMStore.get();
        im.reset();
        for (Map<String, Object> u : server.store().table("users").all()) {
            im.addUser(imId(u.get("id")), String.valueOf(u.get("name")), String.valueOf(u.get("imgSrc")));
        }
        for (Map<String, Object> g : server.store().table("groups").all()) {
            String id = String.valueOf(g.get("clubGoodGroupId"));
            List<String> normal = new ArrayList<>();
            List<String> admins = new ArrayList<>();
            for (Map<String, Object> m : server.store().table("members").where("clubGoodGroupId", id)) {
                String role = String.valueOf(m.get("clubUserRole"));
                if (!role.equals("ClubOwner")) {
                    (role.equals("Admin") ? admins : normal).add(imId(m.get("advisorId")));
                }
            }
            im.addGroup(id, String.valueOf(g.get("clubName")), "Public", imId(g.get("clubResponsibleId")),
                    normal.toArray(new String[0]));
            for (String admin : admins) {
                im.addMember(im.group(id), admin, TIMGroupMemberRoleType.Admin);
            }
        }
        // A course live now has its Q&A chat room open: an IM group named by the course id.
        for (Map<String, Object> c : server.store().table("courses").where("liveStatus", "1")) {
            im.addGroup(String.valueOf(c.get("courseId")), String.valueOf(c.get("courseName")), "AVChatRoom",
                    imId(c.get("lecturerId")));
        }
        // The server keeps the IM cloud's groups in step with its own, as it does in the real system.
        server.setImCloud(new ImCloud() {
            @Override
            public void member(String groupId, String groupName, String userIm, String role) {
                im.serverSetMember(groupId, groupName, userIm, role.equals("ClubOwner") ? TIMGroupMemberRoleType.Owner
                        : role.equals("Admin") ? TIMGroupMemberRoleType.Admin : TIMGroupMemberRoleType.Normal);
            }

            @Override
            public void left(String groupId, String userIm) {
                im.serverRemoveMember(groupId, userIm);
            }

            @Override
            public void nameCard(String groupId, String userIm, String card) {
                im.serverSetNameCard(groupId, userIm, card);
            }

            @Override
            public void recall(String groupId, long seq) {
                im.serverRevoke(groupId, seq);
            }
        });
        return server;
    }

    /** The IM identifier of a backend user id: AppConstants.app_test + id. */
    public static String imId(Object userId) {
        return AppConstants.app_test + String.valueOf(userId).replace(".0", "");
    }

    /**
     * Signs in as the seed user with this id, leaving what the login screen and LoginImUtil leave:
     * the stored member fields, the login key the backend knows, and the IM login.
     */
    public static void login(BackendServer server, int userId) throws Exception {
        Map<String, Object> u = server.store().table("users").first("id", userId);
        String key = "key" + userId;
        u.put("loginKey", key);
        SpUtils sp = SpUtils.getInstance(BaseApplication.getInstance());
        sp.putUserId(String.valueOf(userId));
        sp.putMemberName(key);
        sp.putMemberPhone(String.valueOf(u.get("cellPhone")));
        sp.putNickName(String.valueOf(u.get("name")));
        sp.putImUsername(imId(userId));
        sp.putHead(AppConstants.IMAGE_URL + u.get("imgSrc"));
        sp.putRoleName(String.valueOf(u.get("roleName")));
        final boolean[] done = {false};
        TIMManager.getInstance().login(imId(userId), "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError("IM login: " + desc);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** Another user (signed in elsewhere) sends "你好" to the conversation with peer. */
    public static void say(String sender, TIMConversationType type, String peer) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("你好");
        msg.addElement(text);
        IMStore.get().deliver(sender, type, peer, msg);
    }

    /** Idles the main looper until done answers true; fails after thirty seconds. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's reply");
            }
            Thread.sleep(20);
        }
    }
}
