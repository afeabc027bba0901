/*
 * Empty fragment; FragmentSetter gives it an "id" argument and this TAG.
 */
package com.mitevel.intensify.fragments.repertoire.preview;

import android.app.Fragment;

public class RepertoirePreviewFragment extends Fragment {
    public static final String TAG = "RepertoirePreviewFragment";
}
