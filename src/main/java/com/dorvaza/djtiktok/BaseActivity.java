/*
 * Base for the app's screens: it inflates the shared layout with a navigation drawer and a sliding
 * panel, and when there is no network it falls back to a privacy policy saved by StartupManager.
 * Subclasses supply the storage permission check.
 */
package com.dorvaza.djtiktok;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.dorvaza.item.ItemAbout;
import com.dorvaza.utils.Constant;
import com.dorvaza.utils.StartupManager;

import co.goreal.lagudjterbaru.R;

public abstract class BaseActivity extends AppCompatActivity {

    NavigationView navigationView;
    SlidingUpPanelLayout slidingPanel;
    Dialog popupDialog;
    StartupManager startupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        navigationView = findViewById(R.id.nav_view);
        slidingPanel = findViewById(R.id.sliding_layout);
        startupManager = new StartupManager(this);
    }

    public abstract Boolean checkStoragePermission();

    public void loadOfflineData() {
        String policy = startupManager.getSavedPrivacyPolicy();
        // Nothing is saved until an online start has succeeded once, so appDetails is then left as
        // it was.
        if (policy != null) {
            Constant.appDetails = new ItemAbout(policy);
        }
    }

    public void setupOfflineMode() {
        Toast.makeText(this, R.string.offline_mode, Toast.LENGTH_SHORT).show();
    }
}
