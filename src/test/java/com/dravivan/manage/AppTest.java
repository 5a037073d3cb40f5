/*
 * Each test begins with the stub server's seed data and with the app's static singletons and flags
 * cleared through reflection, and ends by draining HTTP calls still running. The helpers drive the
 * app as a device would. waitFor idles the main looper while OkHttp answers arrive on other
 * threads. logIn fills and submits the login form. draw lays out and renders a window at a fixed
 * size.
 */
package com.dravivan.manage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravivan.manage.app.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stub.StubServer;

/**
 * Base of the app's tests: the stub server runs with its seed data, and answers to the app's
 * requests are waited for on the main looper.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    @Before
    public void startServer() throws Exception {
        StubServer.start().store().reset();
        // the app's singletons outlive Robolectric's application between tests
        set(app.util.UserPrefs.class, "instance", null);
        set(app.util.PreferenceHelper.class, "instance", null);
        set(app.util.ToastUtils.class, "toast", null);
        set(com.dravivan.manage.baselibs.widget.swipebacklayout.SwipeBackManager.class, "instance", null);
        set(com.dravivan.manage.app.main.entity.PermissionEntity.class, "instance", null);
        JZYmanageApplication.isActive = false;
        // a click's re-enabling is posted to the looper of a test that may have ended
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void settle() throws Exception {
        // answers still on their way belong to this test's screens: let them land now, before the
        // next test resets the app's state under those screens
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // A last idle runs the callbacks those answers posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // The null target means every field reset this way must be static.
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 30 seconds of wall-clock time. The loop polls every 20 ms and fails the test with "timed
        // out" once the deadline passes with the condition still false.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling before each check delivers whatever the HTTP threads have posted so far,
            // which is what lets the condition change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lays the activity's window out and draws it on the 720×1280 screen of robolectric.properties, as a phone shows it. */
    public static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the full 720×1280, whatever its own layout params
        // ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Logs in through the login screen and returns it once the server has answered. */
    public static LoginActivity logIn(String username, String password) throws Exception {
        return logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), username, password);
    }

    public static LoginActivity logIn(final LoginActivity login, String username, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Any of three outcomes ends the wait: the login screen finishing, the login
                // screen starting another activity, or the password field being cleared. A login
                // that is answered without moving on still returns instead of timing out.
                return login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null
                        || ((EditText) login.findViewById(R.id.et_password)).length() == 0;
            }
        });
        return login;
    }
}
