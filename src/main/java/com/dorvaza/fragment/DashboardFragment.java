/*
 * Fragment that shows the dashboard layout and asks the hosting activity to check storage
 * permission each time it is created. The host must be a BaseActivity, or the cast throws.
 */
package com.dorvaza.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorvaza.djtiktok.BaseActivity;

import co.goreal.lagudjterbaru.R;

public class DashboardFragment extends Fragment {

    public DashboardFragment() {
        super(R.layout.fragment_dashboard);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).checkStoragePermission();
    }
}
