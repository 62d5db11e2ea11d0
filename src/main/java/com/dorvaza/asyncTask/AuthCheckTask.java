/*
 * Asks the server, off the main thread, whether this app's package is licensed, and reports to an
 * OnAuthListener: onAuthStart before the request, then onAuthResult with status, verify status and
 * message on the main thread.
 */
package com.dorvaza.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvaza.interfaces.OnAuthListener;
import com.dorvaza.utils.Constant;

import org.json.JSONObject;

public class AuthCheckTask extends AsyncTask<String, String, String[]> {

    String packageName;
    OnAuthListener listener;

    public AuthCheckTask(Context context, OnAuthListener listener) {
        packageName = context.getPackageName();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onAuthStart();
    }

    @Override
    protected String[] doInBackground(String... strings) {
        try {
            JSONObject json = Constant.request("method=auth&package=" + packageName);
            return new String[]{json.optString("status"), json.optString("verify_status"), json.optString("message")};
        } catch (Exception e) {
            // Network or parse failures become status 0, verify status -1 and the exception text,
            // so the listener always gets three values.
            return new String[]{"0", "-1", e.toString()};
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        listener.onAuthResult(result[0], result[1], result[2]);
    }
}
