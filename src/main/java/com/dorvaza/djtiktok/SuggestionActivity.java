/*
 * Activity that declares no members and relies entirely on AppCompatActivity.
 */
package com.dorvaza.djtiktok;

import androidx.appcompat.app.AppCompatActivity;

public class SuggestionActivity extends AppCompatActivity {
}
