// Stand-in for vivo's ad SDK: a loaded video, played as a plain full-screen dialog for PLAY_MILLIS of the
// main looper's clock; pausing the host activity pauses it.
package com.vivo.ad.video;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;

import com.vivo.mobilead.manager.VivoAdManager;

public class VideoAdResponse implements ActivityBridge {
    public static final long PLAY_MILLIS = 15000;
    private final String positionId;
    private final VideoAdListener listener;
    private Dialog dialog;
    private long left = PLAY_MILLIS;
    private long startedAt;
    private boolean playing;
    private final Runnable completion = new Runnable() {
        public void run() {
            playing = false;
            left = 0;
            listener.onVideoCompletion();
        }
    };

    public VideoAdResponse(String positionId, VideoAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public void playVideoAD(Activity activity) {
        dialog = VivoAdManager.showAd(activity, "video " + positionId, "关闭", null, new Runnable() {
            public void run() {
                onPause();
                if (left == 0) {
                    listener.onVideoCloseAfterComplete();
                } else {
                    listener.onVideoClose((int) ((PLAY_MILLIS - left) / 1000));
                }
            }
        });
        onResume();
        VivoAdManager.MAIN.post(new Runnable() {
            public void run() {
                listener.onVideoStart();
            }
        });
    }

    @Override
    public void onResume() {
        if (!playing && left != 0 && dialog != null && dialog.isShowing()) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            VivoAdManager.MAIN.postDelayed(completion, left);
        }
    }

    @Override
    public void onPause() {
        if (playing) {
            playing = false;
            VivoAdManager.MAIN.removeCallbacks(completion);
            left -= SystemClock.uptimeMillis() - startedAt;
        }
    }

    @Override
    public boolean onBackPressed() {
        return dialog != null && dialog.isShowing();
    }
}
