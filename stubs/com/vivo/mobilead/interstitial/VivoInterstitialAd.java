// Stand-in for vivo's ad SDK: an interstitial that is a plain full-screen dialog showing its position id.
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        // Only connectivity decides whether onAdReady or onAdFailed follows; no ad is fetched,
        // unlike vivo's SDK, which requests it from its server.
        final boolean online = VivoAdManager.isOnline(activity);
        VivoAdManager.MAIN.post(new Runnable() {
            public void run() {
                if (online) {
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(new VivoAdError("network unavailable"));
                }
            }
        });
    }

    public void showAd() {
        VivoAdManager.showAd(activity, "interstitial " + params.positionId, "关闭", new Runnable() {
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            public void run() {
                listener.onAdClosed();
            }
        });
        VivoAdManager.MAIN.post(new Runnable() {
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
