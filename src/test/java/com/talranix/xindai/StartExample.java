package com.talranix.xindai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example (README): starts the backend replacement, then does the host's part,
 * launching the launcher activity of the manifest, idling it, and printing each visible text of
 * the screen in order.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idles until the screen has stayed the same for two seconds (the backend's replies are in),
        // ten seconds at most.
        List<String> shown = new ArrayList<>();
        long stable = System.currentTimeMillis();
        for (long end = stable + 10000; System.currentTimeMillis() < end && System.currentTimeMillis() - stable < 2000; ) {
            ShadowLooper.idleMainLooper();
            List<String> now = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), now);
            if (!now.equals(shown)) {
                shown = now;
                stable = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        System.out.println("== " + launcher.getSimpleName() + " ==");
        for (String text : shown) {
            System.out.println(text);
        }
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
