/*
 * Starts the app the way its launcher would and checks that it reaches the login screen. The test
 * checks the Application class, builds the launcher activity from the package's launch intent and
 * advances the main looper so the launcher's timer fires. It then builds the started
 * LoginActivity, draws it to a bitmap with the inherited draw helper, saves it as a PNG and prints
 * the texts gathered by a recursive walk of the view tree. The second test presses back on
 * WelcomeActivity and checks that, after the same wait, nothing was started. Native graphics mode
 * makes the bitmap hold really rendered pixels.
 */
package com.dravivan.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.manage.app.LoginActivity;
import com.dravivan.manage.app.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the Application from the manifest, then its launcher activity, whose timer passes
 * to the next screen; writes a screenshot of that screen (system property start.screenshot,
 * default target/start.png) and prints its visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {
    @Test
    public void startsAtTheLoginScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JZYmanageApplication);
        // The launcher class is not hard-coded; it is read from the package manager, so the test
        // follows whatever the manifest declares as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by the name in the intent's component, and setup() runs create,
        // start, resume and visible before the timer is driven.
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Two seconds of virtual main-looper time let the launcher's timer run; if nothing was
        // started by then, next is null and the assertion below throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        Bitmap bitmap = draw(screen);
        // The start.screenshot property overrides the default; a relative path resolves against
        // the working directory, and a missing parent directory makes FileOutputStream throw.
        File png = new File(System.getProperty("start.screenshot", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument does not apply to PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<String>();
        // Starting at the decor view gathers the texts of the whole window, title bar included, in
        // depth-first order.
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + ", screenshot " + png.getAbsolutePath());
        System.out.println("Visible texts: " + texts);
        // contains compares whole strings, so the label must match exactly.
        assertTrue(texts.contains("登录"));
    }

    @Test
    public void backOnTheWelcomeScreenOpensNothing() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // The activity is destroyed before the two seconds pass, so a transition still pending
        // would show up as a started intent below.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /**
     * A subtree is skipped as soon as its root is INVISIBLE or GONE, so hidden children are never
     * read even if they are marked visible themselves.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText contributes its hint instead; getHint may return null, hence the
            // null check that follows.
            if (text.length() == 0 && view instanceof EditText) text = ((EditText) view).getHint();
            // Empty texts are left out, so a screen with one labelled button and one empty field
            // without a hint yields a single entry.
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
