/*
 * Holds the privacy policy text, taken from the server or from saved preferences.
 */
package com.dorvaza.item;

public class ItemAbout {

    String privacyPolicy;

    public ItemAbout(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }
}
