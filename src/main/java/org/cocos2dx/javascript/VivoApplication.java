/*
 * At process start, initialises the vivo union SDK with AdsHelper's app id. It then registers a
 * foreground/background listener that records the current epoch milliseconds as AdsHelper's show
 * time on entering the foreground and as its hide time on going to the background.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Date;

public class VivoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("VivoADSDK_ad", "VivoApplication onCreate");

        // The false argument is passed straight to the SDK.
        VivoUnionSDK.initSdk(this, AdsHelper.vivo_appid, false);
        AppFrontBackHelper helper = new AppFrontBackHelper();

        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                //应用切到前台处理
                Log.w("application", "onfont+++++++++++++++ onfont +++++++++++++++++onfont 111");
                AdsHelper.setShowTime(new Date().getTime());
            }

            @Override
            public void onBack() {
                //应用切到后台处理
                Log.w("application", "onBack+++++++++++++++ onBack +++++++++++++++++onBack 111");

                AdsHelper.setHideTime(new Date().getTime());
            }
        });
    }

}
