/*
 * Static bridge between a Cocos2d-x JavaScript game and the imported ad and union SDKs, covering
 * banner, interstitial, rewarded video and splash ads, the exit dialog, app jumps or downloads,
 * and runtime permissions. init(activity) must run first because every other method reaches the
 * screen, the UI thread and the GL thread through the stored activity, and initAds must follow
 * before banner, interstitial or full-video calls do anything. Shared static flags such as
 * isShowVideoAD, isShowInterstialAd, isVideo_Inter and isReturnReward coordinate the ad callbacks,
 * so one ad blocks the next and a reward is paid only once. Results flow back to the script
 * through JavaCallJsBack, which evaluates a JavaCallJsManager.JavaCall statement on the GL thread.
 */
package org.cocos2dx.javascript;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 管理类，用于统一管理广告的创建，显示，隐藏，调用等操作
 */
public class AdsHelper {
    private static String TAG = "VivoADSDK";
    /**
     * Activity used for every view, toast, intent and thread hop; set by init and replaced again
     * by checkPermission, so methods that dereference it throw if neither has run.
     */
    private static AppActivity content = null;

    /**
     * Centered wrap-content overlay; showBannerAD also treats a null value here as a sign that
     * init has not run.
     */
    private static FrameLayout container = null;
    private static FrameLayout splashContainer = null;
    /**
     * Holds the banner view; created hidden and only made visible and sized by showBannerAD.
     */
    private static FrameLayout bannerContainer = null;
    /**
     * Default product and project values, overwritten by initADSID from the manifest metadata keys
     * PRODUCT and CHANNEL when they can be read.
     */
    private static String ProductID = "10000127";
    private static String ProjectID = "10002";
    private static int videoLoaded = 0;
    /**
     * Becomes 1 in initAds; banner, interstitial and full-video entry points return early while it
     * is 0, though playVideoAd does not check it.
     */
    public static int sdkInit = 0;
    private static int bannerShow = 0;
    private static int splashAdShow = 0;
    private static boolean isFirstCreateBAD = true;

    /**
     * Set by showFullVideoAD and cleared whenever an interstitial is requested.
     */
    public static boolean isShowFullVideoAD = false;
    /**
     * True while a rewarded video is loading or playing, or after a splash starts; it blocks
     * interstitials and the exit dialog, and setMusic pauses game music only while it is set.
     */
    public static boolean isShowVideoAD = false;
    /**
     * Marks an interstitial that playVideoAd requested in place of a video, so a click on it can
     * pay the video reward when it closes.
     */
    public static boolean isVideo_Inter = false;
    /**
     * True from the interstitial's onAdShow until it closes or fails, so a further request is
     * ignored meanwhile.
     */
    public static boolean isShowInterstialAd = false;

    public static String vivo_appid = "YOUR_VIVO_APP_ID";
    private static String vivo_ad_appid = "YOUR_VIVO_AD_APP_ID";
    public static String Vivo_SplashId = "YOUR_VIVO_SPLASH_POSITION_ID";
    private static String VIVO_INTERSTIAL_ID = "YOUR_VIVO_INTERSTITIAL_RETURN_ID";
    private static String VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_REVIVE_ID";
    private static String VIVO_BANNER_ID = "YOUR_VIVO_BANNER_POSITION_ID";//banner_ad_id

    /**
     * Reward marker, set by video completion or an interstitial click, read by the close callbacks
     * and then reset to false.
     */
    public static boolean isReturnReward = false;

    /**
     * Timestamps for getDtTime, which returns their difference; both start at class-load time.
     */
    private static long hideTime = new Date().getTime();
    private static long showTime = new Date().getTime();
    private static VivoInterstitialAd mVivoInterstitialAd;
    private static VivoVideoAd mVivoVideoAd;
    private static VivoBannerAd mVivoBanner;
    private static VideoAdResponse mVideoAdResponse;
    public static final String OPENTYPE_URL = "url";
    public static final String OPENTYPE_IMAGE = "image";
    public static final String OPENTYPE_BROWSER = "browser";
    public static final String OPENTYPE_FILE = "file";
    //标题类型
    private static String TITLETYPE = "0";
    //游戏类型
    public static String GameType = "test";
    private static String DdmsType = "0";
    public static String key1 = "";

    //退出对话框当前是否可以弹出
    private static boolean isShowAlert = true;

    /**
     * Lifecycle bridge of the video player that is currently loaded; null until the first video
     * loads, which makes the onSDK* forwarders no-ops.
     */
    private static ActivityBridge mActivityBridge;

    /**
     * The cast requires an AppActivity; ids are read synchronously, but the containers are built
     * on the UI thread and may still be null right after this returns when it is called off that
     * thread.
     */
    public static void init(Activity activity) {
        content = (AppActivity) activity;
        initADSID();
        createAdsContainer();
    }

    /**
     * The flag is set before the SDK init call, so ad entry points are unlocked even if that call
     * fails later.
     */
    public static void initAds() {
        sdkInit = 1;
        Log.e(TAG, "initAds getPakageName===" + getPakageName());
        VivoAdManager.getInstance().init(content, vivo_ad_appid);
    }

    public static void setHideTime(long HideTime) {
        hideTime = HideTime;
        Log.w("application", "setHideTime AdsHelper.hideTime:" + hideTime);
    }

    public static void setShowTime(long ShowTime) {
        showTime = ShowTime;
        Log.w("application", "setShowTime AdsHelper.showTime:" + showTime);
    }

    /**
     * Returns show minus hide as text, for example 5000 - 2000 gives "3000"; both stamps are then
     * reset to now, so a second call without new set calls returns a value near 0.
     */
    public static String getDtTime() {
        long dt = showTime - hideTime;
        Log.w("application", "getDtTime dt:" + dt);
        hideTime = new Date().getTime();
        showTime = new Date().getTime();
        return "" + dt;
    }

    /**
     * Fixed answers for the script: no special needs, splash enabled, and GameType for frame,
     * channel and home type.
     */
    public static boolean getSpecialNeeds() {
        return false;
    }

    public static boolean getSplashScreen() {
        return true;
    }

    public static String getSplashScreenFrame() {
        return GameType;
    }

    /**
     * 获取游戏类型
     */
    public static String getChannel() {
        return GameType;
    }

    public static String getHomeType() {
        return GameType;
    }

    /**
     * 获取大厅标题类型
     */
    public static String getLobbyTitleType() {
        return TITLETYPE;
    }

    /**
     * Bundle.getInt yields 0 for a missing or non-integer key, giving "0"; a missing metaData
     * bundle throws inside the try, so the defaults stay.
     */
    private static void initADSID() {
        try {
            ApplicationInfo appInfo = content.getPackageManager().getApplicationInfo(content.getPackageName(), PackageManager.GET_META_DATA);
            ProjectID = "" + appInfo.metaData.getInt("CHANNEL");
            ProductID = "" + appInfo.metaData.getInt("PRODUCT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建广告容器，banner容器默认隐藏
     */
    public static void createAdsContainer() {
        // Views must be created and attached on the UI thread, so the work is posted there.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerContainer = new FrameLayout(content);
                splashContainer = new FrameLayout(content);
                container = new FrameLayout(content);

                // Center wrap-content for container, bottom full-width for the banner, full screen
                // for splash.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                bannerContainer.setVisibility(View.GONE);
                // Views added later are drawn above earlier ones, so splashContainer covers both
                // the banner and the centered container.
                content.addContentView(bannerContainer, params1);
                content.addContentView(container, params);
                content.addContentView(splashContainer, params2);
            }
        });
    }

    /**
     * 开屏广告接口
     */
    public static void showSplashAD(String key, String value) {
        Log.e(TAG, "showSplashAD 1111");

        // SplashActivity clears this flag when the splash ends. While it is set, interstitials and
        // the exit dialog are skipped.
        isShowVideoAD = true;
        content.startActivity(new Intent(content, SplashActivity.class));
        JavaCallJsBack("showSplashAD", "goToMainScene");

    }

    /**
     * 显示banner广告
     *
     * @param endP   结束位置占屏幕高度的比例
     * @param startP 开始位置占屏幕高度的比例
     */
    public static void showBannerAD(String key, float endP, float startP) {
        // Returns when init has not built the containers or initAds has not run.
        if (container == null || sdkInit != 1) {
            return;
        }
        // createBanner also goes through runOnUiThread, so its view is added before the layout
        // step below, whether the two run at once or are queued.
        if (mVivoBanner == null) {
            createBanner();
        }
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Takes the physical screen height, including system bars, through getRealSize on
                // API 17 and up or the reflective getRawHeight on 14 to 16, and takes
                // DisplayMetrics otherwise; any failure leaves 0, which makes the banner zero
                // height at the bottom edge.
                int heightPixels = 0;
                DisplayMetrics dm = content.getResources().getDisplayMetrics();
                Display display = content.getWindowManager().getDefaultDisplay();

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Point size = new Point();
                        display.getRealSize(size);
                        heightPixels = size.y;
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Method mGetRawH = Display.class.getMethod("getRawHeight");
                        heightPixels = (Integer) mGetRawH.invoke(display);
                    } else {
                        heightPixels = dm.heightPixels;
                    }
                } catch (Exception e) {
                }

                // Height and bottom margin are screen fractions; with 1920 px, startP 0.05 and
                // endP 0.15, the banner is 192 px tall and sits 96 px above the bottom.
                params1.height = (int) (heightPixels * (endP - startP));
                params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params1.bottomMargin = (int) (heightPixels * startP);
                bannerContainer.setLayoutParams(params1);
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
        isFirstCreateBAD = false;
    }

    /**
     * Builds one banner ad on the UI thread, requests refresh with the value 30, and places the
     * SDK view in bannerContainer; without initAds nothing happens.
     */
    public static void createBanner() {
        if (sdkInit == 1) {
            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //banner_bottom_ad_id
                    BannerAdParams.Builder builder = new BannerAdParams.Builder(VIVO_BANNER_ID);
                    mVivoBanner = new VivoBannerAd(content, builder.build(), new IAdListener() {

                        @Override
                        public void onAdShow() {
                            Log.e(TAG, "VivoBannerAd onAdShow");
                        }

                        @Override
                        public void onAdFailed(VivoAdError vivoAdError) {
                            Log.e(TAG, "VivoBannerAd onAdFailed=" + vivoAdError.getErrorMsg());
                            Log.e(TAG, "VivoBannerAd vivoAdError=" + vivoAdError);
                        }

                        @Override
                        public void onAdReady() {
                            Log.e(TAG, "VivoBannerAd onAdReady");
                        }

                        @Override
                        public void onAdClick() {
                            Log.e(TAG, "VivoBannerAd onAdClick");
                        }

                        @Override
                        public void onAdClosed() {
                            Log.e(TAG, "VivoBannerAd onAdClosed");
                        }

                    });
                    mVivoBanner.setRefresh(30);
                    View adView = mVivoBanner.getAdView();
                    // A null ad view leaves the container empty, though showBannerAD still makes
                    // it visible.
                    if (adView != null) {
                        bannerContainer.addView(adView);
                    }
                }
            });
        }
    }

    /**
     * Requests a fresh interstitial on every call and shows it as soon as it is ready; the request
     * is dropped before initAds, while one is showing, or while a video or splash holds
     * isShowVideoAD.
     */
    public static void showInterstitialAD(final String key, String value) {
        Log.e(TAG, "showInterstitialAD ----------showInterstitialAD");
        Log.e(TAG, "showInterstitialAD ----------sdkInit" + sdkInit);
        Log.e(TAG, "showInterstitialAD ----------isShowVideoAD" + isShowVideoAD);
        Log.e(TAG, "showInterstitialAD ----------isShowInterstialAd" + isShowInterstialAd);
        if (sdkInit != 1 || isShowInterstialAd || isShowVideoAD) {
            return;
        }
        // Maps the scene name to an ad position id; an unknown name falls back to the PAUSE id.
        switch (value) {
            case "RETURN":
                VIVO_INTERSTIAL_ID = "YOUR_VIVO_INTERSTITIAL_RETURN_ID";
                break;
            case "MINWAY":
                VIVO_INTERSTIAL_ID = "YOUR_VIVO_INTERSTITIAL_MINWAY_ID";
                break;
            case "SIGN":
                VIVO_INTERSTIAL_ID = "YOUR_VIVO_INTERSTITIAL_SIGN_ID";
                break;
            case "PAUSE":
                VIVO_INTERSTIAL_ID = "YOUR_VIVO_INTERSTITIAL_PAUSE_ID";
                break;
            case "SKIP":
                VIVO_INTERSTIAL_ID = "YOUR_VIVO_INTERSTITIAL_SKIP_ID";
                break;
            default:
                VIVO_INTERSTIAL_ID = "YOUR_VIVO_INTERSTITIAL_PAUSE_ID";
                break;
        }
        // Clears the reward marker so a click on an earlier ad cannot pay this one.
        isShowFullVideoAD = false;
        isShowVideoAD = false;
        isReturnReward = false;
        Log.e(TAG, "showInterstitialAD ----------33333333333333");
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(VIVO_INTERSTIAL_ID);
        Log.e(TAG, "VivoInterstialAd onAdShoqqw");
        mVivoInterstitialAd = new VivoInterstitialAd(content, builder.build(), new IAdListener() {

            @Override
            public void onAdShow() {
                Log.e(TAG, "VivoInterstialAd onAdShow");
                isShowInterstialAd = true;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "VivoInterstialAd onAdFailed= " + vivoAdError.getErrorMsg());
                isShowInterstialAd = false;
                // Dropping the instance on failure lets the next request build a new one.
                mVivoInterstitialAd = null;

            }

            @Override
            public void onAdReady() {
                Log.e(TAG, "VivoInterstialAd onAdReady");
                // Shown immediately on readiness, so load and display form one step for the
                // caller.
                mVivoInterstitialAd.showAd();
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "VivoInterstialAd onAdClick");
                // A click on this ad counts as earning the reward when the interstitial stands in
                // for a video.
                isReturnReward = true;
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "VivoInterstialAd onAdClosed=isReturnReward" + isReturnReward);
                Log.e(TAG, "VivoInterstialAd onAdClick=isVideo_Inter==" + isVideo_Inter);

                // Pays only for a video fallback: key "loadVideo", a click and isVideo_Inter must
                // all hold, e.g. playVideoAd("loadVideo","REVIVE",0,false) then a click sends
                // JavaCall("loadVideo","played") on close.
                if (isReturnReward && key.equals("loadVideo") && isVideo_Inter) {
                    Log.e(TAG, "VivoInterstialAd onAdClick");
                    JavaCallJsBack(key, "played");
                }
                // Resets every per-ad flag so the next interstitial or video starts clean, then
                // asks the script to resume music.
                isReturnReward = false;
                isVideo_Inter = false;
                isShowInterstialAd = false;
                mVivoInterstitialAd = null;
                setOnsic();
                Log.e(TAG, "VivoInterstialAd onAdClosed");
            }
        });
        Log.e(TAG, "mVivoInterstialAd  mVivoInterstialAd.load()");
        mVivoInterstitialAd.load();
    }

    /**
     * Resolves the scene name to a video position id in two steps, name to index and index to id,
     * with unknown names using the REVIVE id; when isWxCheck is false an interstitial is requested
     * instead, tagged as a video fallback.
     */
    public static void playVideoAd(final String key, String value, int isInstantShow, final boolean isWxCheck) {
        int POSITION;
        Log.e(TAG, "playVideoAd ---------- 5555555555");
        // Reset before the ad starts so a stale reward cannot leak into this request.
        isReturnReward = false;
        switch (value) {
            case "REVIVE":
                POSITION = 0;
                break;
            case "SETTLEMENT":
                POSITION = 1;
                break;
            case "DOUBLESGIN":
                POSITION = 2;
                break;
            case "COLLECT":
                POSITION = 3;
                break;
            case "PROP":
                POSITION = 4;
                break;
            case "RANDOM":
                POSITION = 5;
                break;
            case "TURNTABLE":
                POSITION = 6;
                break;
            default:
                POSITION = -1;
                break;
        }
        switch (POSITION) {
            case 0://REVIVE
                VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_REVIVE_ID";
                break;
            case 1://SETTLEMENT
                VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_SETTLEMENT_ID";
                break;
            case 2://DOUBLESGIN
                VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_DOUBLESIGN_ID";
                break;
            case 3://COLLECT
                VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_COLLECT_ID";
                break;
            case 4://PROP
                VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_PROP_ID";
                break;
            case 5://RANDOM
                VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_RANDOM_ID";
                break;
            case 6://TURNTABLE
                VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_TURNTABLE_ID";
                break;
            default://"default"
                VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_REVIVE_ID";
                break;
        }
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This fallback still passes through showInterstitialAD's guards, so it may show
                // nothing at all.
                if (!isWxCheck) {
                    isVideo_Inter = true;
                    showInterstitialAD(key, value);
                    return;
                }
                // Set before loading so interstitials and the exit dialog stay blocked until a
                // close, error or failure callback clears it.
                isShowVideoAD = true;
                VideoAdParams.Builder builder = new VideoAdParams.Builder(VIDEO_POSITION_ID);
                mVivoVideoAd = new VivoVideoAd(content, builder.build(), new VideoAdListener() {
                    @Override
                    public void onAdLoad(VideoAdResponse videoADResponse) {
                        Log.e(TAG, "playVideoAd onAdLoad=== ");
                        // The response is kept, the player's lifecycle bridge is stored for
                        // onSDKResume, onSDKPause and onSDKBackPressed, and playback starts at
                        // once.
                        mVideoAdResponse = videoADResponse;
                        if (mVideoAdResponse != null) {
                            setActivityBridge(mVivoVideoAd.getActivityBridge());
                            mVideoAdResponse.playVideoAD(content);
                        }

                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        toast("广告请求失败");
                        isShowVideoAD = false;
                    }

                    @Override
                    public void onRequestLimit() {

                    }

                    @Override
                    public void onVideoStart() {
                        Log.e(TAG, "playVideoAd onVideoStart=== ");
                    }

                    @Override
                    public void onVideoCompletion() {
                        Log.e(TAG, "playVideoAd onVideoCompletion=== ");
                        // Completion only marks the reward; it is paid when
                        // onVideoCloseAfterComplete runs.
                        isReturnReward = true;

                    }

                    @Override
                    public void onVideoClose(int closeType) {
                        Log.e(TAG, "playVideoAd onVideoClose=== ");
                        // Closing without the completion path clears the block and resumes music
                        // but pays nothing.
                        isShowVideoAD = false;
                        setOnsic();
                    }

                    @Override
                    public void onVideoCloseAfterComplete() {
                        Log.e(TAG, "playVideoAd onVideoCloseAfterComplete=== ");
                        // Sends "played" for the original key only if completion was seen, then
                        // clears both flags.
                        if (isReturnReward) {
                            JavaCallJsBack(key, "played");
                        }
                        isReturnReward = false;
                        isShowVideoAD = false;
                    }

                    @Override
                    public void onVideoError(String errorMsg) {
                        Log.e(TAG, "playVideoAd onVideoError=== ");
                        isShowVideoAD = false;
                    }

                    @Override
                    public void onFrequency() {
                        toast("广告请求过于频繁");
                        Log.e(TAG, "playVideoAd onFrequency=== ");
                        isShowVideoAD = false;
                        // Music resumes 1000 ms after a frequency limit, through a Handler on the
                        // looper of the thread that runs this callback.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                setOnsic();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        Log.e(TAG, "playVideoAd onNetError=== ");
                        isShowVideoAD = false;
                    }

                });
                mVivoVideoAd.loadAd();
            }
        });
    }

    /**
     * The game's audio lives in the script engine, so the resume call is evaluated on the GL
     * thread.
     */
    public static void setOnsic() {
        Log.e(TAG, "playVideoAd setOnMsic=== ");
        content.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("JavaCallJsManager.AndroidResumeMusict()");
            }
        });
    }

    /**
     * Pauses game music only while a video holds isShowVideoAD; otherwise it does nothing.
     */
    public static void setMusic() {
        if (isShowVideoAD) {
            Log.e(TAG, "playVideoAd setPauseMusic=== ");
            content.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("JavaCallJsManager.AndroidPauseMusic()");
                }
            });
        }
    }

    public static void setActivityBridge(ActivityBridge activityBridge) {
        mActivityBridge = activityBridge;
    }

    /**
     * Forwards activity lifecycle to the loaded video player; these do nothing before the first
     * video loads.
     */
    public static void onSDKResume() {
        if (mActivityBridge != null) {
            mActivityBridge.onResume();
        }
    }

    public static void onSDKPause() {
        if (mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }

    public static void onSDKBackPressed() {
        // The method returns nothing in either branch, so its only effect is letting the player
        // handle the back press.
        if (mActivityBridge != null && mActivityBridge.onBackPressed()) {
            return;
        }
    }

    public static void onSDKDestroy() {
        // Expects createAdsContainer to have run, since bannerContainer is dereferenced without a
        // null check.
        bannerContainer.removeAllViews();

        if (mVivoBanner != null) {
            mVivoBanner.destroy();
            mVivoBanner = null;
        }
    }

    /**
     * 标记全屏视频广告
     */
    public static void showFullVideoAD() {
        // Only records the flag after initAds; showInterstitialAD clears it.
        if (sdkInit == 1) {
            isShowFullVideoAD = true;
            Log.e(TAG, "showFullVideoAD ----------22222222");
        }
    }

    static private AlertDialog alertDialog;

    /**
     * 退出广告显示框，控制退出还是继续游戏
     */
    public synchronized static void showBackAlert() {
        if (isShowAlert && !isShowVideoAD) {//为false，不显示
            isShowAlert = false;
            content.runOnUiThread(new Runnable() {
                public void run() {
                    VivoUnionSDK.exit(content, new VivoExitCallback() {
                        @Override
                        public void onExitCancel() {
                            Log.e(TAG, "onExitCancel");
                            isShowAlert = true;
                        }

                        @Override
                        public void onExitConfirm() {
                            Log.e(TAG, "onExitConfirm");
                            isShowAlert = true;
                            // Confirming finishes the activity.
                            content.finish();
                        }

                        @Override
                        protected void finalize() throws Throwable {
                            // Logs when the callback object is garbage-collected.
                            Log.e(TAG, "finalize");
                            super.finalize();
                        }
                    });
                }
            });
        } else {
            isShowAlert = true;
        }
    }

    /*****************APP跳转功能**********************/
    public static void jumpFunc(final String opentype, final String url) {

        // Opens a page or image in JumpActicity, hands a link to an external viewer, or downloads
        // a file; an empty opentype or url, or an unknown opentype, does nothing.
        Log.e("jswrapper", "opentype = " + opentype + "  ,url = " + url);

        if (TextUtils.isEmpty(opentype) || TextUtils.isEmpty(url)) {
            return;
        }
        switch (opentype) {
            case OPENTYPE_URL:
                Intent intent = new Intent(content, JumpActicity.class);
                intent.putExtra("url", url);
                content.startActivity(intent);
                break;
            case OPENTYPE_IMAGE:
                intent = new Intent(content, JumpActicity.class);
                intent.putExtra("image", url);
                content.startActivity(intent);
                break;
            case OPENTYPE_BROWSER:
                downloadByBrowser(content, url);
                break;
            case OPENTYPE_FILE:
                // downLoadURL works as a single-download lock: the first url starts a
                // DownloadTask, the same url again only toasts, a different url is refused, and
                // downloadFinish clears the lock.
                if (TextUtils.isEmpty(downLoadURL)) {
                    downLoadURL = url;
                    new DownloadTask(content, null, new DownloadTask.DownLoadListener() {
                        @Override
                        public void downloadFinish() {
                            downLoadURL = null;
                        }
                    }).execute(url);
                    toast("开始下载");
                } else if (downLoadURL.equals(url)) {
                    toast("正在下载");
                } else {
                    toast("正在下载其他游戏，请稍后再下载...");
                }
                break;
        }
    }

    /*****************自带浏览器功能**********************/
    private static void downloadByBrowser(Context context, String apkPath){
        // NEW_TASK lets this start from any context; with no app that can view the URI,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Url of the download in progress, null when idle.
     */
    public static String downLoadURL;

    /**
     * Posted to the UI thread so it can be called from SDK or GL-thread callbacks.
     */
    private static void toast(final String s) {
        content.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(content, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds JavaCallJsManager.JavaCall("key","data") and runs it on the GL thread, e.g. key
     * loadVideo and data played; a null argument is printed by String.format as null inside the
     * quotes.
     */
    public static void JavaCallJsBack(final String key, final String data) {
        content.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("JavaCallJsManager.JavaCall(\"%s\",\"%s\")", escapeJsString(key), escapeJsString(data)));
            }
        });
    }

    // 转义后再拼入JS字符串字面量，避免参数中的引号破坏脚本
    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are escaped first, or the ones added for quotes would be doubled again;
        // a"b\c becomes a\"b\\c.
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Return the values initADSID read from the manifest, or the defaults.
     */
    public static String getProjectID() {
        return ProjectID;
    }

    public static String getProductID() {
        return ProductID;
    }

    //获取当前版本信息
    public static String getVersionName() {
        // Falls back to "1.0.0" only when the package lookup throws NameNotFoundException.
        String versionName = "1.0.0";
        try {
            PackageManager pm = content.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(content.getPackageName(), 0);
            // 当前应用的版本名称
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns "" if the lookup throws.
     */
    public static String getPakageName() {
        String pakageName = "";
        try {
            pakageName = content.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pakageName;
    }

    /**
     * Reads the app label for this package through the package manager.
     */
    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = content.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(content.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /************************Android 6.0 权限处理************************/
    public static boolean checkPermission(AppActivity appActivity) {
        // Replaces the stored activity, checks on API 23 and up, and returns true when both
        // permissions are already held or the system is older.
        content = appActivity;
        boolean isGetPermission = true;
        // 系统版本 6.0 及以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("jswrapper", "请求权限 - " + Build.VERSION.SDK_INT);
            // 请求权限
            isGetPermission = checkAndRequestPermission();
        }
        return isGetPermission;
    }

    /**
     * 请求权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean checkAndRequestPermission() {
        // Collects whichever of READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE is not granted.
        List<String> lackedPermission = new ArrayList<String>();
        if (content.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("jswrapper", "没有设备信息权限");
            lackedPermission.add(android.Manifest.permission.READ_PHONE_STATE);
        } else {
            Log.e("jswrapper", "有设备信息权限");
        }
        // 存储权限
        if (content.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("jswrapper", "没有读写设备存储权限");
            lackedPermission.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            Log.e("jswrapper", "有读写设备存储权限");
        }

        if (lackedPermission.size() == 0) {// 权限都已经有了
            Log.e("jswrapper", "已获取到权限");
            return true;
        } else {// 请求权限方法
            // The request is asynchronous, so false means asked and not yet granted; the
            // activity's permission result callback receives 1001 as its request code.
            String[] requestPermissions = new String[lackedPermission.size()];//将List转为数组
            lackedPermission.toArray(requestPermissions);

            content.requestPermissions(requestPermissions, 1001);
            return false;
        }
    }
}
