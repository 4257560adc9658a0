/*
 * Stand-in for the ad SDK's client (com.lanvezo.app.adsdk): no ad service is rebuilt here, so every
 * request is answered on the main thread with noAd, and reports go nowhere.
 */
package com.lanvezo.app.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdClient {

    public static void requestAds(Context context, String slot, final MplusAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.noAd();
            }
        });
    }

    public static void reportEvent(Context context, AdData ad, AdEvent event) {
    }
}
