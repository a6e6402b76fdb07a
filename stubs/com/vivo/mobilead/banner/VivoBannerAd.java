// Stand-in for vivo's ad SDK: a banner that is a plain view showing its position id.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final TextView view;
    private boolean destroyed;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        view = new TextView(activity);
        view.setText("banner " + params.positionId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(250, 210, 60));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        // Only connectivity, read once at construction, decides ready-and-show or failure; no ad
        // is fetched, unlike vivo's SDK, which requests the banner from its server.
        final boolean online = VivoAdManager.isOnline(activity);
        VivoAdManager.MAIN.post(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!online) {
                    view.setVisibility(View.GONE);
                    listener.onAdFailed(new VivoAdError("network unavailable"));
                    return;
                }
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    /** The stand-in shows one ad, so there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        destroyed = true;
    }
}
