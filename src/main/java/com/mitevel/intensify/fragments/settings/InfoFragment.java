/*
 * Empty fragment whose TAG FragmentSetter uses for the info screen.
 */
package com.mitevel.intensify.fragments.settings;

import android.app.Fragment;

public class InfoFragment extends Fragment {
    public static final String TAG = "InfoFragment";
}
