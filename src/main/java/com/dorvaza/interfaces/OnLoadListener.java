/*
 * Single callback that AdHelper fires once an ad has been received.
 */
package com.dorvaza.interfaces;

public interface OnLoadListener {
    void onLoad();
}
