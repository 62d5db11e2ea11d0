/*
 * Activity that declares nothing and runs on AppCompatActivity behaviour.
 */
package com.dorvaza.djtiktok;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
}
