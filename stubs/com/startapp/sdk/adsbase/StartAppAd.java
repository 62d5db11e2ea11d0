// Stand-in for the StartApp ad SDK: an ad that loads at once and shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /**
     * Reports an ad at once, unlike StartApp, which loads over the network.
     */
    public void loadAd(AdEventListener listener) {
        ready = true;
        listener.onReceiveAd(this);
    }

    public boolean isReady() {
        return ready;
    }
}
