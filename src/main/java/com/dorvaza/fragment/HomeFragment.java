/*
 * Fragment whose constructor only passes the home layout to inflate.
 */
package com.dorvaza.fragment;

import androidx.fragment.app.Fragment;

import co.goreal.lagudjterbaru.R;

public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
