// Stand-in for vivo's ad SDK: the host activity's lifecycle handed to a playing video.
package com.vivo.ad.video;

public interface ActivityBridge {
    void onResume();

    void onPause();

    boolean onBackPressed();
}
