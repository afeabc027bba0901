/*
 * Empty fragment whose TAG FragmentSetter uses for the edit-profile screen.
 */
package com.mitevel.intensify.fragments.account.editAccount;

import android.app.Fragment;

public class EditAccountFragment extends Fragment {
    public static final String TAG = "EditAccountFragment";
}
