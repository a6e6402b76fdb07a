// Stand-in for vivo's ad SDK: a splash that is a plain full-screen dialog, closed by its skip control or after a few seconds.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoSplashAd {
    public static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final SplashAdParams params;
    private final IAdListener listener;

    public VivoSplashAd(Activity activity, SplashAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        // No ad is fetched, unlike vivo's SDK, which requests it from its server; when online, the
        // dialog shows at once and closes itself after SHOW_MILLIS, 5 seconds.
        final boolean online = VivoAdManager.isOnline(activity);
        VivoAdManager.MAIN.post(new Runnable() {
            public void run() {
                if (!online) {
                    listener.onAdFailed(new VivoAdError("network unavailable"));
                    return;
                }
                listener.onAdReady();
                final Runnable closed = new Runnable() {
                    public void run() {
                        listener.onAdClosed();
                    }
                };
                final Dialog dialog = VivoAdManager.showAd(activity, "splash " + params.positionId, "跳过", new Runnable() {
                    public void run() {
                        listener.onAdClick();
                    }
                }, closed);
                listener.onAdShow();
                VivoAdManager.MAIN.postDelayed(new Runnable() {
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            closed.run();
                        }
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
