/*
 * Login screen: the button handler sends the entered email and password to the server in the
 * background. On success it marks the session logged in and closes; otherwise it shows the
 * server's message or the exception text as a toast.
 */
package com.dorvaza.djtiktok;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvaza.utils.Constant;

import org.json.JSONObject;

import co.goreal.lagudjterbaru.R;

public class LoginActivity extends AppCompatActivity {

    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.et_email);
        password = findViewById(R.id.et_password);
    }

    public void login(View view) {
        // Either field empty stops here with a prompt, before any request is made.
        if (email.length() == 0 || password.length() == 0) {
            Toast.makeText(this, R.string.enter_email_password, Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... query) {
                try {
                    JSONObject json = Constant.request(query[0]);
                    // Null stands for success: status 1 is the only accepted answer, and any other
                    // status returns the server's message.
                    return json.optString("status").equals("1") ? null : json.optString("message");
                } catch (Exception e) {
                    return e.toString();
                }
            }

            @Override
            protected void onPostExecute(String error) {
                if (error == null) {
                    Constant.isLogged = true;
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute("method=login&email=" + Uri.encode("" + email.getText()) + "&password=" + Uri.encode("" + password.getText()));
    }
}
