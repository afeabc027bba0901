/*
 * Fragment with no behavior of its own beyond a TAG constant.
 */
package com.mitevel.intensify.fragments.payment;

import android.app.Fragment;

public class PaymentFragment extends Fragment {
    public static final String TAG = "PaymentFragment";
}
