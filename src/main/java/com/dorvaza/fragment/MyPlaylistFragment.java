/*
 * Fragment with no members, so it creates no view of its own.
 */
package com.dorvaza.fragment;

import androidx.fragment.app.Fragment;

public class MyPlaylistFragment extends Fragment {
}
