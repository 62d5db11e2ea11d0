/*
 * Callbacks that AuthCheckTask calls on the main thread: first start, then result.
 */
package com.dorvaza.interfaces;

public interface OnAuthListener {
    void onAuthStart();

    void onAuthResult(String status, String verifyStatus, String message);
}
