/*
 * Fragment with no behavior of its own beyond a TAG constant.
 */
package com.mitevel.intensify.fragments.soon;

import android.app.Fragment;

public class SoonFragment extends Fragment {
    public static final String TAG = "SoonFragment";
}
