/*
 * Checks the app's launcher entry: the package's launch intent names LaunchActivity, and a launch
 * kept open loads the bank and province lists into DataManager before it finishes and starts
 * MainActivity with the home tab shown. The test depends on JobTestBase's waitFor to idle the main
 * looper until the loads and the finishing happen. It depends on next() to take the started intent
 * and build that screen.
 */
package com.torleren.sjsapp;

import android.app.Application;
import android.content.Intent;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.ui.activity.LaunchActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends JobTestBase {

    @Test
    public void launcherLoadsListsThenShowsHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<LaunchActivity> left = Robolectric.buildActivity(LaunchActivity.class, launch).setup();
        left.get().onBackPressed(); // a launch left before its timer opens nothing
        // Takes the first launch through pause, stop and destroy after back, as Android would,
        // before a second launch is built from the same intent.
        left.pause().stop().destroy();
        final LaunchActivity launchActivity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();

        waitFor(() -> DataManager.getInstance().getBankList() != null && DataManager.getInstance().getProvinceList() != null);
        assertFalse(DataManager.getInstance().getBankList().getBankList().isEmpty());
        assertFalse(DataManager.getInstance().getProvinceList().getProvinceList().isEmpty());
        // The lists are in while the launch screen still shows, so its loading ends before the
        // screen closes itself.
        assertFalse(launchActivity.isFinishing());

        waitFor(launchActivity::isFinishing);
        MainActivity main = next(MainActivity.class);
        // Only one screen start was queued, so the first, destroyed launch started no main screen
        // of its own.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(main.getHomeFragment().isVisible());
        assertFalse(main.getFinanceFragment().isVisible());
    }
}
