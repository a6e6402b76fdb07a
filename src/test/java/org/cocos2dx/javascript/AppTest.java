/*
 * Checks the start-up order, the manifest-derived facts that AdsHelper reports, and getDtTime's
 * measure of time spent in the background. Each test runs on a fresh AppActivity under
 * Robolectric.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.fy.tfwz.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start, the app facts, the time spent in the background. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startAsksPermissionsThenInitialisesAds() {
        // Nothing is granted here, so setup asks with code 1001, and sdkInit stays 0 until the
        // answer arrives. Even a denial initialises the ads.
        AdsHelper.sdkInit = 0;
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, AdsHelper.sdkInit);

        activity.onRequestPermissionsResult(1001, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, AdsHelper.sdkInit);
    }

    @Test
    public void appFactsComeFromTheManifest() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // The version, package and meta-data values come from the app's manifest as Robolectric
        // reads it.
        assertEquals("1.0.1", AdsHelper.getVersionName());
        assertEquals("com.fy.tfwz.vivo", AdsHelper.getPakageName());
        assertEquals(activity.getString(R.string.app_name), AdsHelper.getApplicationName());
        assertEquals("10002", AdsHelper.getProjectID());
        assertEquals("10000127", AdsHelper.getProductID());

        // A missing key reads as 0.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("CHANNEL");
        // init reads the meta-data again, so the removed key shows up in the next read.
        AdsHelper.init(activity);
        assertEquals("0", AdsHelper.getProjectID());
    }

    @Test
    public void dtTimeIsTheTimeSpentInTheBackground() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Pausing and stopping the only activity sends the app to the background; restarting it
        // brings the app back after about 200 ms.
        controller.pause().stop();
        Thread.sleep(200);
        controller.restart().resume();
        long away = Long.parseLong(AdsHelper.getDtTime());
        assertTrue("away " + away, away >= 200 && away < 5000);
        // A second read with no new trip to the background stays under 100 ms, so it does not
        // repeat the 200 ms gap.
        assertTrue(Long.parseLong(AdsHelper.getDtTime()) < 100);
    }
}
