// Stand-in for the StartApp ad SDK.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    /**
     * Does nothing, unlike StartApp's init, which sets up the SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
