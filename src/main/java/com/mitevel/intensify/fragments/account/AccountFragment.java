/*
 * Empty fragment; FragmentSetter uses its TAG as tag and back-stack name.
 */
package com.mitevel.intensify.fragments.account;

import android.app.Fragment;

public class AccountFragment extends Fragment {
    public static final String TAG = "AccountFragment";
}
