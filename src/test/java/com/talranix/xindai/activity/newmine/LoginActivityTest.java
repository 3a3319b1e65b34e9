/*
 * Checks SMS login against the test backend. The loginFromMineTab helper opens the mine tab while
 * logged out, which starts the login screen for a result. It requests a code, types the code the
 * backend issued, and returns the main screen once the login screen has finished. The tests then
 * check the signed-in profile, the instant-messaging user and sign-out. They also check that a new
 * phone number creates a common user and is asked for a profile. A wrong code keeps the screen
 * open and stores no phone.
 */
package com.talranix.xindai.activity.newmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.utils.SpUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Opens the mine tab logged out, logs in on the screen it starts and hands the result back. */
    static MainActivity loginFromMineTab(BackendServer server, String phone) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nobody logged in, opening page 4 starts LoginActivity for a result, and idling the
        // looper lets that happen before it is read.
        main.setpage(4);
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.login_telephone_et)).setText(phone);
        login.findViewById(R.id.login_verification_code).performClick();
        // Waits for the toast that confirms the code was sent, so the backend has issued a code
        // before it is read.
        TestBackend.await(() -> "验证码获取成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_code_et)).setText(server.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.await(login::isFinishing);
        // Only the result code is delivered, with null data, because Robolectric does not link the
        // two separately built activities.
        shadowOf(main).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        return main;
    }

    @Test
    public void smsLoginFromMineTabShowsUserThenLogsOut() throws Exception {
        BackendServer server = TestBackend.start();
        MainActivity main = loginFromMineTab(server, "13800000001");
        TextView name = (TextView) main.findViewById(R.id.mine_name);
        // Phone 13800000001 belongs to user 1, whose profile name and pending-task count load
        // asynchronously onto the mine tab.
        TestBackend.await(() -> name.getText().toString().equals("王明"));
        TestBackend.await(() -> ((TextView) main.findViewById(R.id.mine_guanli)).getText().toString().equals("3项业务等待操作"));
        // Logging in also signs the user into the instant-messaging SDK under the id
        // TestBackend.imId gives for user 1.
        assertEquals(TestBackend.imId(1), TIMManager.getInstance().getLoginUser());
        View signOut = main.findViewById(R.id.mine_signout_rl);
        assertTrue(signOut.isShown());

        // Sign-out shows its toast, brings back the login prompt, clears the saved phone to "" and
        // removes the user's loginKey in the backend.
        signOut.performClick();
        TestBackend.await(() -> "退出登录成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.findViewById(R.id.ming_login_tv).isShown());
        assertEquals("", SpUtils.getInstance(main).getMemberPhone());
        assertNull(server.store().table("users").first("id", 1).get("loginKey"));
    }

    @Test
    public void newPhoneBecomesUserAndIsAskedForProfile() throws Exception {
        BackendServer server = TestBackend.start();
        MainActivity main = loginFromMineTab(server, "13912345678");
        // An unknown phone gets a new users row whose roleName is "common".
        assertEquals("common", server.store().table("users").first("cellPhone", "13912345678").get("roleName"));
        // After a new user logs in, the main screen starts UserInformationActivity for a result to
        // collect the profile.
        IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserInformationActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefusedWithBackendMessage() throws Exception {
        TestBackend.start();
        // Built directly without an intent, since this test only needs the login form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_telephone_et)).setText("13800000001");
        login.findViewById(R.id.login_verification_code).performClick();
        // Any toast is enough here; it shows the code request has been answered.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) login.findViewById(R.id.login_code_et)).setText("000000x");
        login.findViewById(R.id.btn_login).performClick();
        // The toast carries the backend's error text, the screen stays open, and no phone is
        // saved.
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SpUtils.getInstance(login).getMemberPhone());
    }
}
