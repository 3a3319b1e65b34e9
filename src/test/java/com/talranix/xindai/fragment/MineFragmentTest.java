/*
 * Drives the mine tab, page 4 of MainActivity, against the test backend. mineTab signs in, builds
 * the activity and waits until the name view shows the user's name from the users table, which
 * marks the profile reply as applied. Tests then read counters and labels, tap rows, and inspect
 * started intents, the latest popup window or the latest dialog. The update test also seeds a
 * versions row and a stored file. It reads a private MineFragment field by reflection to wait for
 * the version reply, then checks the installer intent and the bytes written to external storage.
 */
package com.talranix.xindai.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.newmine.MineWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Signs in as the seed user and opens the mine tab once its profile has come back. */
    private static MainActivity mineTab(BackendServer server, int userId) throws Exception {
        TestBackend.login(server, userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setpage(4);
        // String.valueOf turns whatever type the table holds into text so it can be compared with
        // the TextView.
        String name = String.valueOf(server.store().table("users").first("id", userId).get("name"));
        TestBackend.await(() -> text(main, R.id.mine_name).equals(name));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsCountersAndOpensPermittedTool() throws Exception {
        BackendServer server = TestBackend.start();
        MainActivity main = mineTab(server, 1);
        // The pending-business counter fills in asynchronously, so it is awaited before the
        // identity label is asserted.
        TestBackend.await(() -> text(main, R.id.mine_guanli).equals("3项业务等待操作"));
        assertEquals("创客会员", text(main, R.id.mine_identity));
        // The tickets and points come in a reply of their own.
        TestBackend.await(() -> text(main, R.id.mine_volume).equals("1张"));
        assertEquals("500分", text(main, R.id.mine_integral));
        TestBackend.await(() -> text(main, R.id.mine_message).equals("您有新消息未读,请查看"));
        // For user 1 the return-card row is shown while the product row is GONE.
        assertTrue(main.findViewById(R.id.ming_returncard_rl).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.ming_myproduct_rl).getVisibility());

        main.findViewById(R.id.mine_yewutongji_rl).performClick();
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MineWebActivity.class.getName(), web.getComponent().getClassName());
        // The expected URL is BASE_URL plus the page path, with userId 1, loginKey key1 and
        // roleName advisor joined by "&&" exactly as written here.
        assertEquals(AppConstants.BASE_URL + "front/r8countselorIos/performance.jsp?userId=1&&fromType=App&&loginKey=key1&&roleName=advisor",
                web.getStringExtra("loadUrl"));
    }

    @Test
    public void gatedToolAsksExpiredMemberToRenewAndCommonUserToJoin() throws Exception {
        BackendServer server = TestBackend.start();
        // User 2 is the expired member and user 3 the common user, following the test's name.
        MainActivity expired = mineTab(server, 2);
        expired.findViewById(R.id.mine_yewutongji_rl).performClick();
        // The gated row shows a popup containing the renew button, and the assertion after it
        // shows nothing was started.
        TestBackend.await(() -> popupHas(R.id.pop_confirm_member));
        assertEquals(null, shadowOf(expired).getNextStartedActivity());

        // The same server is reused and a second activity is built for user 3.
        MainActivity common = mineTab(server, 3);
        common.findViewById(R.id.mine_yewutongji_rl).performClick();
        TestBackend.await(() -> popupHas(R.id.pop_confirm_learnmore));
    }

    private static boolean popupHas(int id) {
        // Looks only at the latest popup window of the application, and accepts it only while it
        // is showing and contains the given view id.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing() && pop.getContentView().findViewById(id) != null;
    }

    @Test
    public void newerVersionShowsTipAndDownloadsForInstaller() throws Exception {
        BackendServer server = TestBackend.start();
        byte[] apk = "new version package".getBytes("UTF-8");
        // saveFile returns a path that is appended to the version URL, so downloading that URL
        // yields these bytes.
        String path = server.store().saveFile("app.apk", apk);
        // Version 2 with force 0, and an updateList with two items separated by ";".
        server.store().table("versions").add(backendMap("version", 2, "versionName", "1.1.0",
                "url", "http://app.example:8080/app" + path, "updateList", "修复登录;新增反馈", "force", 0));
        MainActivity main = mineTab(server, 1);
        // The row reads the version reply, which comes after the profile's.
        java.lang.reflect.Field reply = MineFragment.class.getDeclaredField("mUpLoadApkBean");
        reply.setAccessible(true);
        MineFragment mine = null;
        // Keeps the last MineFragment found among the attached fragments.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        final MineFragment tab = mine;
        TestBackend.await(() -> reply.get(tab) != null);

        main.findViewById(R.id.ming_shengji_rl).performClick();
        // Runs the main looper so the tip dialog is shown before ShadowDialog is asked for the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The ";" separators of updateList appear as line breaks, turning the two items into two
        // lines.
        assertEquals("修复登录\n新增反馈", ((TextView) tip.findViewById(R.id.content_tx)).getText().toString());
        // Confirming starts the download, and after that the installer intent.
        tip.findViewById(R.id.ok_tx).performClick();

        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is expected at this path under external storage, holding exactly the
        // stored bytes.
        File saved = new File(Environment.getExternalStorageDirectory(), "talranix/talranix_apk/talranix.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    /**
     * Takes alternating key/value arguments and builds a map. An odd count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps its last value.
     */
    private static Map<String, Object> backendMap(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
