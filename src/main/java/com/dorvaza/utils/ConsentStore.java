/*
 * Keeps in private preferences whether the privacy notice should still be shown. The value is true
 * until setShowPrivacy(false) has been stored.
 */
package com.dorvaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentStore {

    SharedPreferences prefs;

    public ConsentStore(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public boolean shouldShowPrivacy() {
        return prefs.getBoolean("show_privacy", true);
    }

    public void setShowPrivacy(boolean show) {
        prefs.edit().putBoolean("show_privacy", show).apply();
    }
}
