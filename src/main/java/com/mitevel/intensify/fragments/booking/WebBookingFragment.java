/*
 * Fragment with no behavior of its own beyond a TAG constant.
 */
package com.mitevel.intensify.fragments.booking;

import android.app.Fragment;

public class WebBookingFragment extends Fragment {
    public static final String TAG = "WebBookingFragment";
}
