/*
 * Drives AppActivity under Robolectric and checks what the ad code shows and what it sends to the
 * game. Game calls are checked through sentToGame, which matches scripts logged under the JsBridge
 * tag. Ads are checked through the latest shown dialog. AdsHelper's state is static and outlives
 * each test's activity, so start resets the flags before every launch. idle(ms) runs posted
 * main-looper work and moves that clock forward, and the timed ads count against that clock.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The ads, lifecycle forwarding, exit dialog and script callbacks, through AdsHelper and the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String RESUME_MUSIC = "JavaCallJsManager.AndroidResumeMusict()";
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        // These flags are static and survive between tests; a true left over from a previous test
        // would block the ads that this test expects.
        AdsHelper.isShowVideoAD = false;
        AdsHelper.isShowInterstialAd = false;
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * idle(0) runs posted tasks first, so scripts sent from the main looper have been logged. The
     * match is exact: played("k") must equal JavaCallJsManager.JavaCall("k","played") character
     * for character.
     */
    private static boolean sentToGame(String script) {
        idle(0);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JsBridge")) {
            if (item.msg.equals(script)) {
                return true;
            }
        }
        return false;
    }

    private static String played(String key) {
        return "JavaCallJsManager.JavaCall(\"" + key + "\",\"played\")";
    }

    /** The shown ad: its text at 0, its close control at 1. */
    private static View ad(int part) {
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest ad is already closed, so every ad(...) call also checks that an ad
        // is still on screen.
        assertTrue(dialog.isShowing());
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(part);
    }

    private static String adText() {
        return ((TextView) ad(0)).getText().toString();
    }

    private void offline() {
        // A null active network is what the ad code treats as offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void splashShowsThenEndsByItself() {
        AdsHelper.showSplashAD("", "");
        // The game is told to go to its main scene before SplashActivity is started.
        assertTrue(sentToGame("JavaCallJsManager.JavaCall(\"showSplashAD\",\"goToMainScene\")"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertEquals("splash YOUR_VIVO_SPLASH_POSITION_ID", adText());
        // The video flag stays set while the splash shows, so no interstitial can appear on top of
        // it.
        assertTrue(AdsHelper.isShowVideoAD);

        // After SHOW_MILLIS the splash ad closes itself, and endSplash finishes the activity,
        // clears the flag and resumes the music.
        idle(VivoSplashAd.SHOW_MILLIS);
        assertTrue(splash.isFinishing());
        assertFalse(AdsHelper.isShowVideoAD);
        assertTrue(sentToGame(RESUME_MUSIC));
    }

    @Test
    public void splashEndsWhenOffline() {
        offline();
        // The flag is set beforehand to prove the failure path clears it too.
        AdsHelper.isShowVideoAD = true;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idle(0);
        assertTrue(splash.isFinishing());
        assertFalse(AdsHelper.isShowVideoAD);
    }

    @Test
    public void bannerIsPlacedByScreenFractionsAfterInitAdsAndFreedOnDestroy() {
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // With sdkInit at 0 the ads are not initialised, so the banner request leaves the
        // container GONE.
        AdsHelper.sdkInit = 0;
        AdsHelper.showBannerAD("b", 0.3f, 0.1f);
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());

        AdsHelper.initAds();
        AdsHelper.showBannerAD("b", 0.3f, 0.1f);
        idle(0);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The height is the screen height times (0.3 - 0.1) and the bottom margin is the height
        // times 0.1; on a 2000 px screen that is 400 px and 200 px.
        assertEquals((int) (size.y * (0.3f - 0.1f)), params.height);
        assertEquals((int) (size.y * 0.1f), params.bottomMargin);
        assertEquals("banner YOUR_VIVO_BANNER_POSITION_ID", ((TextView) banner.getChildAt(0)).getText().toString());

        controller.pause().stop().destroy();
        // Destroying the activity removes the banner from its container.
        assertEquals(0, banner.getChildCount());

        // Relaunched in the same process, the new activity gets a banner again.
        AppActivity relaunched = Robolectric.setupActivity(AppActivity.class);
        AdsHelper.showBannerAD("b", 0.3f, 0.1f);
        idle(0);
        banner = (ViewGroup) ((ViewGroup) relaunched.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void interstitialPicksItsPlacementAndResumesMusicWhenClosed() {
        AdsHelper.showInterstitialAD("k", "SIGN");
        assertEquals("interstitial YOUR_VIVO_INTERSTITIAL_SIGN_ID", adText());
        Dialog shown = ShadowDialog.getLatestDialog();
        AdsHelper.showInterstitialAD("k", "SKIP");
        idle(0);
        // A second request while an interstitial is showing opens no new dialog.
        assertSame(shown, ShadowDialog.getLatestDialog());
        ad(1).performClick();
        assertTrue(sentToGame(RESUME_MUSIC));

        AdsHelper.showInterstitialAD("k", "NO_SUCH_PLACEMENT");
        // An unknown placement name falls back to the PAUSE placement.
        assertEquals("interstitial YOUR_VIVO_INTERSTITIAL_PAUSE_ID", adText());
    }

    @Test
    public void interstitialIsSkippedWhileAVideoIsFlaggedOrOffline() {
        AdsHelper.isShowVideoAD = true;
        // This first request is dropped because of the video flag; the second is dropped for being
        // offline, and neither leaves isShowInterstialAd set.
        AdsHelper.showInterstitialAD("k", "SIGN");
        AdsHelper.isShowVideoAD = false;
        offline();
        AdsHelper.showInterstitialAD("k", "SIGN");
        idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AdsHelper.isShowInterstialAd);
    }

    @Test
    public void videoWatchedToTheEndReportsPlayed() {
        AdsHelper.playVideoAd("k", "COLLECT", 0, true);
        assertEquals("video YOUR_VIVO_VIDEO_COLLECT_ID", adText());
        // Playing the full PLAY_MILLIS completes the video, so closing it reports played and
        // clears the video flag.
        idle(VideoAdResponse.PLAY_MILLIS);
        ad(1).performClick();
        assertTrue(sentToGame(played("k")));
        assertFalse(AdsHelper.isShowVideoAD);
    }

    @Test
    public void videoClosedEarlyGivesNoRewardAndResumesMusic() {
        AdsHelper.playVideoAd("k", "TURNTABLE", 0, true);
        // One second short of the end, closing counts as quitting early: the music resumes and
        // nothing is reported as played.
        idle(VideoAdResponse.PLAY_MILLIS - 1000);
        ad(1).performClick();
        assertTrue(sentToGame(RESUME_MUSIC));
        assertFalse(sentToGame(played("k")));
    }

    @Test
    public void videoOfflineShowsTheFailure() {
        offline();
        AdsHelper.playVideoAd("k", "REVIVE", 0, true);
        idle(0);
        // Offline, the failure toast appears and the video flag is cleared, so later ads are not
        // blocked.
        assertEquals("广告请求失败", ShadowToast.getTextOfLatestToast());
        assertFalse(AdsHelper.isShowVideoAD);
    }

    @Test
    public void withoutWxCheckAClickedInterstitialReportsPlayed() {
        // With false as the last argument, an interstitial at the PAUSE placement is shown instead
        // of a video. Clicking it and then closing it still reports played under the given key.
        AdsHelper.playVideoAd("loadVideo", "REVIVE", 0, false);
        assertEquals("interstitial YOUR_VIVO_INTERSTITIAL_PAUSE_ID", adText());
        ad(0).performClick();
        ad(1).performClick();
        assertTrue(sentToGame(played("loadVideo")));
    }

    @Test
    public void theActivityLifecycleReachesThePlayingVideo() {
        AdsHelper.playVideoAd("k", "PROP", 0, true);
        ad(0);
        // Pausing the activity stops the video clock, so a full PLAY_MILLIS passes with no reward.
        // After resume, the remaining time runs out and isReturnReward becomes true.
        controller.pause();
        assertTrue(sentToGame("JavaCallJsManager.AndroidPauseMusic()"));
        idle(VideoAdResponse.PLAY_MILLIS);
        assertFalse(AdsHelper.isReturnReward);
        controller.resume();
        idle(VideoAdResponse.PLAY_MILLIS);
        assertTrue(AdsHelper.isReturnReward);

        // While the video dialog is showing, back is taken by the video, so no exit dialog
        // appears.
        activity.onBackPressed();
        idle(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOpensTheExitDialogToQuitOrKeepPlaying() {
        activity.onBackPressed();
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog. Each press of back builds a new dialog,
        // and the positive button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle(0);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scriptArgumentsReachTheGameAsStringLiterals() {
        // Quotes, backslashes, \n and \r are escaped, so each argument arrives as a valid
        // JavaScript string literal; a"b becomes "a\"b".
        AdsHelper.JavaCallJsBack("a\"b", "c\\d\ne\r");
        assertTrue(sentToGame("JavaCallJsManager.JavaCall(\"a\\\"b\",\"c\\\\d\\ne\\r\")"));
    }
}
