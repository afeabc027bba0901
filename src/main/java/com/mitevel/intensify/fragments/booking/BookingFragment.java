/*
 * Fragment with no behavior of its own beyond a TAG constant.
 */
package com.mitevel.intensify.fragments.booking;

import android.app.Fragment;

public class BookingFragment extends Fragment {
    public static final String TAG = "BookingFragment";
}
