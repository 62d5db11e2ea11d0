/*
 * Wraps a StartAppAd built for a context. loadAds requests an ad and calls the listener's onLoad
 * once one is received.
 */
package com.dorvaza.utils;

import android.content.Context;

import com.dorvaza.interfaces.OnLoadListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class AdHelper {

    /**
     * Public so that callers can check isReady after loading.
     */
    public StartAppAd startAppAd;
    OnLoadListener listener;

    public AdHelper(Context context, OnLoadListener listener) {
        startAppAd = new StartAppAd(context);
        this.listener = listener;
    }

    public void loadAds() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                listener.onLoad();
            }
        });
    }
}
