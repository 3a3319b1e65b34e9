/*
 * Tests CustomWebView's JavaScript bridge as MineWebActivity hosts it, against the test backend.
 * open signs in, loads a mine page and makes the shadow ActivityManager report the page as the top
 * of the task. call finds a bridge method by name and argument count and invokes it by reflection,
 * as the page's script would. The tests cover a picture upload through a gallery pick, the version
 * queries and update prompt, and saveData's answer about the IM login. saveData runs on a thread
 * of its own.
 */
package com.talranix.xindai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.Screens;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.newmine.MineWebActivity;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {

    /**
     * Set by open. The tests read results, the cache folder and preferences from it.
     */
    private MineWebActivity page;

    /** A mine page open in MineWebActivity, as the mine tab opens it, on top of the task. */
    private CustomWebView open(BackendServer server) throws Exception {
        TestBackend.login(server, 1);
        Intent intent = new Intent(BaseApplication.getInstance(), MineWebActivity.class)
                .putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/My-information.jsp?userId=1");
        page = Robolectric.buildActivity(MineWebActivity.class, intent).setup().get();
        // A single running task whose top is this page, for code that asks the ActivityManager
        // which screen is on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(page, MineWebActivity.class);
        shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return page.mWebView;
    }

    /** Calls talranix_obj.name(args) as the page's script does. */
    private static Object call(CustomWebView web, String name, Object... args) throws Exception {
        // The object the page registered under the name talranix_obj.
        Object bridge = shadowOf(web).getJavascriptInterface("talranix_obj");
        for (Method m : bridge.getClass().getMethods()) {
            // Matches on name and parameter count only. The first public method with that many
            // parameters wins, whatever its types.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // setAccessible lets the call through even when the bridge's class is not public.
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        // A name with no matching method fails the test here instead of returning null.
        throw new AssertionError("no bridge call " + name);
    }

    @Test
    public void uploadCallPicksAPictureAndHandsTheUploadedUrlBackToThePage() throws Exception {
        final BackendServer server = TestBackend.start();
        final CustomWebView web = open(server);

        call(web, "showUpload", "idCard", "ID_CARD");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The second choice picks from the album. Clicking index 1 starts that path.
        assertEquals("从相册选择", choices.getAdapter().getItem(1));
        choices.performItemClick(null, 1, 1);
        // That choice starts an ACTION_PICK for a result. The same intent is used to answer it
        // below.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(page.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 40 x 30 PNG in the cache folder is the picture the gallery returns.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result arrives as a gallery would send it: RESULT_OK with a file URI in its data.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload reaches the page as a javascript: URL. String.valueOf keeps the check working
        // while no URL has loaded yet.
        TestBackend.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:upload_success("));
        // The page's callback ends with the name given to showUpload, idCard.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("'idCard')"));
    }

    @Test
    public void versionCallsAnswerTheAppsVersionAndUpdateOffersANewerOne() throws Exception {
        BackendServer server = TestBackend.start();
        CustomWebView web = open(server);
        // The app reports version code 1 and version name "1.0".
        assertEquals(1, call(web, "getVersioncode"));
        assertEquals("1.0", call(web, "getVersion"));

        // A copy of the version 1 row with only the version and info changed, so all its other
        // fields stay valid.
        Map<String, Object> v2 = new HashMap<>(server.store().table("versions").first("version", 1));
        v2.put("version", 2);
        v2.put("updateInfo", "修复问题");
        server.store().table("versions").add(v2);
        call(web, "updateApk");
        // The prompt appears asynchronously, so the test waits until its content view exists.
        TestBackend.await(() -> Screens.find(R.id.confirm_dialog_content) != null);
        assertEquals("修复问题", ((TextView) Screens.find(R.id.confirm_dialog_content)).getText().toString());
    }

    @Test
    public void imDataCallAnswersWhetherTheImLoginWorked() throws Exception {
        BackendServer server = TestBackend.start();
        CustomWebView web = open(server);
        // A shared JSON prefix for user 2. Only the usersig value differs between the two calls.
        String user = "{\"id\":2,\"name\":\"李华\",\"cellPhone\":\"13800000002\",\"identifier\":\"" + TestBackend.imId(2) + "\",\"usersig\":";
        // An accepted signature answers "0000" and stores user 2 as the signed-in user.
        assertEquals("0000", saveData(web, user + "\"sig2\"}"));
        assertEquals("2", SpUtils.getInstance(page).getUserId());
        // A signature the IM refuses
        assertEquals("0001", saveData(web, user + "\"\"}"));
    }

    /** The page's call, on the bridge's own thread; returns the answer's code. */
    private static String saveData(CustomWebView web, String json) throws Exception {
        // A one-element array carries the answer out of the lambda.
        String[] answer = new String[1];
        Thread bridge = new Thread(() -> {
            try {
                answer[0] = (String) call(web, "saveData", json);
            } catch (Exception e) {
                // A failing call ends the thread with this exception, leaving answer[0] null.
                throw new RuntimeException(e);
            }
        });
        bridge.start();
        // Polls with await until the thread has ended. The answer is read only after that.
        TestBackend.await(() -> !bridge.isAlive());
        // The answer is JSON. Only its return code is handed back.
        return GsonUtils.jsonToBean(answer[0], BaseBean.class).getReturnCode();
    }
}
