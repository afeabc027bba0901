/*
 * Empty fragment; FragmentSetter gives it an "id" argument and this TAG.
 */
package com.mitevel.intensify.fragments.gift;

import android.app.Fragment;

public class GiftFragment extends Fragment {
    public static final String TAG = "GiftFragment";
}
