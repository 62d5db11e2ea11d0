/*
 * Activity with no members of its own; it uses AppCompatActivity defaults.
 */
package com.dorvaza.djtiktok;

import androidx.appcompat.app.AppCompatActivity;

public class ProfileActivity extends AppCompatActivity {
}
