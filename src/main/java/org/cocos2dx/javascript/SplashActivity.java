/*
 * Shows a splash ad over its own layout, then finishes, so the activity beneath comes back once
 * the ad closes or fails to load. The ad SDK drives everything through the listener. Only
 * onAdFailed and onAdClosed end the screen; show, ready and click just log. Both paths go through
 * endSplash, which also updates AdsHelper's shared state.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.fy.tfwz.vivo.R;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

/**
 * 开屏广告页，广告关闭或失败后回到游戏
 */
public class SplashActivity extends Activity {
    private static final String TAG = "VivoADSDK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        // The placement comes from AdsHelper.Vivo_SplashId; AdsTest finds that placement in the
        // shown ad's text.
        SplashAdParams.Builder builder = new SplashAdParams.Builder(AdsHelper.Vivo_SplashId);
        new VivoSplashAd(this, builder.build(), new IAdListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "VivoSplashAd onAdShow");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "VivoSplashAd onAdFailed=" + vivoAdError.getErrorMsg());
                endSplash();
            }

            @Override
            public void onAdReady() {
                Log.e(TAG, "VivoSplashAd onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "VivoSplashAd onAdClick");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "VivoSplashAd onAdClosed");
                endSplash();
            }
        }).loadAd();
    }

    /**
     * Both exits share this method, so a failed load leaves the game in the same state as a closed
     * ad.
     */
    private void endSplash() {
        // showSplashAD set the flag so that nothing else shows over the splash.
        AdsHelper.isShowVideoAD = false;
        // AdsTest expects the game's resume-music script to be sent after this call.
        AdsHelper.setOnsic();
        finish();
    }
}
