/*
 * Records startup information. An online start fetches the privacy policy on a background thread,
 * saves it to preferences and publishes it through Constant.appDetails; an offline start turns the
 * login option off.
 */
package com.dorvaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvaza.item.ItemAbout;

public class StartupManager {

    SharedPreferences prefs;

    public StartupManager(Context context) {
        prefs = context.getSharedPreferences("startup", Context.MODE_PRIVATE);
    }

    public void startOnline() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String policy = Constant.request("method=app_details").getString("privacy_policy");
                    prefs.edit().putString("privacy_policy", policy).apply();
                    Constant.appDetails = new ItemAbout(policy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void startOffline() {
        Constant.isLoginOn = false;
    }

    public String getSavedPrivacyPolicy() {
        return prefs.getString("privacy_policy", null);
    }
}
