/*
 * Fragment with no behavior of its own beyond a TAG constant.
 */
package com.mitevel.intensify.fragments.repertoire;

import android.app.Fragment;

public class RepertoireFragment extends Fragment {
    public static final String TAG = "RepertoireFragment";
}
