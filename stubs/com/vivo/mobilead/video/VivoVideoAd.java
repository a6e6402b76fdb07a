// Stand-in for vivo's ad SDK: requests a rewarded video; its response is also the activity bridge.
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoVideoAd {
    private final Activity activity;
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private VideoAdResponse response;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean online = VivoAdManager.isOnline(activity);
        VivoAdManager.MAIN.post(new Runnable() {
            public void run() {
                if (!online) {
                    listener.onAdFailed("network unavailable");
                    return;
                }
                // Built locally without fetching any video, unlike vivo's SDK, which requests it
                // from its server.
                response = new VideoAdResponse(params.positionId, listener);
                listener.onAdLoad(response);
            }
        });
    }

    public ActivityBridge getActivityBridge() {
        return response;
    }
}
