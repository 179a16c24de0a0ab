/*
 * Walks the app's launch flow screen by screen. The manifest's launcher intent builds the first
 * activity. Each pass then waits for that screen to settle, prints its visible texts, and takes
 * the next activity the screen started as the intent for the following pass. The loop stops once a
 * MainActivity has been built.
 */
package com.torleren.sjsapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.sjsapp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from the manifest's launcher against the stand-in
 * server and prints each screen it reaches, with the texts that show, until the main screen.
 * Not part of the test run: its name doesn't end in "Test".
 */
public class StartApp extends JobTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.getBaseUri());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Each pass handles exactly one screen, so a flow that never reaches MainActivity keeps
        // this loop going.
        while (!(screen instanceof MainActivity)) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            final Activity shown = screen;
            // Waits until the screen closes itself, is the main screen, or has started another
            // activity.
            waitFor(() -> shown.isFinishing() || shown instanceof MainActivity || shadowOf(app).peekNextStartedActivity() != null);
            // A hundred main-looper idles with 10 ms sleeps give about one second for posted work
            // and replies to reach the views before their texts are read.
            for (int i = 0; i < 100; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            List<String> texts = new ArrayList<>();
            collect(shown.getWindow().getDecorView(), texts);
            System.out.println("== " + cls.getSimpleName() + "\n" + String.join(" | ", texts));
            // A screen that only finished has no next intent, so this second wait needs a started
            // activity; getNextStartedActivity below removes it, keeping later peeks on newer
            // starts.
            waitFor(() -> shown instanceof MainActivity || shadowOf(app).peekNextStartedActivity() != null);
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
