// Stand-in for vivo's ad SDK: its start, and what the stand-in ads share: answers posted to the main
// looper, a request that fails without a network, and a plain full-screen ad with a close control.
package com.vivo.mobilead.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VivoAdManager {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        Log.i("VivoAdManager", "init " + appId + " for " + context.getPackageName());
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A full-screen ad showing text; a tap on it runs onTap (if any), its button closes it and runs onClose. */
    public static Dialog showAd(Activity activity, String text, String close, final Runnable onTap, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText(text);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(40, 90, 160));
        if (onTap != null) {
            ad.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onTap.run();
                }
            });
        }
        Button button = new Button(activity);
        button.setText(close);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                onClose.run();
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        root.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
