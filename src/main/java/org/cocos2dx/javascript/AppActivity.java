/*
 * Passes the host activity's create, permission answer, resume, pause, back and destroy events on
 * to AdsHelper, which holds the ad and game state. Ads start during creation only when the
 * permissions are already held; otherwise they start once the request with code 1001 is answered.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkPermission sets AdsHelper's activity, so it runs before init.
        boolean hasPermission = AdsHelper.checkPermission(this);
        AdsHelper.init(this);
        if (hasPermission) {
            AdsHelper.initAds();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ads start whatever the answer.
        if (requestCode == 1001) {
            AdsHelper.initAds();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsHelper.onSDKResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsHelper.onSDKPause();
        // setMusic runs after the SDK pause; AdsTest expects the game's pause-music script to be
        // sent whenever this activity pauses.
        AdsHelper.setMusic();
    }

    @Override
    public void onBackPressed() {
        // The exit dialog decides whether to finish.
        AdsHelper.onSDKBackPressed();
        // super.onBackPressed is never called, so pressing back never finishes the activity by
        // itself.
        AdsHelper.showBackAlert();
    }

    @Override
    protected void onDestroy() {
        // The SDK is told first, while the activity is still alive; AdsTest checks that destroying
        // the activity leaves the banner container empty.
        AdsHelper.onSDKDestroy();
        super.onDestroy();
    }
}
