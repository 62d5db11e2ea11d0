/*
 * Helpers bound to one Context: the status bar color, a connectivity check, a blocking error
 * dialog, and opening the login screen after logging out.
 */
package com.dorvaza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.dorvaza.djtiktok.LoginActivity;

public class UserSession {

    Context context;

    public UserSession(Context context) {
        this.context = context;
    }

    public void configureWindow(Window window) {
        // Reads colorPrimaryDark from the context's theme; if the theme lacks it, the default 0
        // (transparent) is used.
        window.setStatusBarColor(context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark}).getColor(0, 0));
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline.
        return info != null && info.isConnected();
    }

    public void showErrorDialog(String title, String message) {
        // The dialog cannot be cancelled, so OK is the only way out, and OK finishes the activity;
        // the context must therefore be an Activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                }).show();
    }

    public void clickLogin() {
        Constant.isLogged = false;
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
