/*
 * Fragment with no behavior of its own beyond a TAG constant.
 */
package com.mitevel.intensify.fragments.account.ordersHistory;

import android.app.Fragment;

public class OrderHistoryFragment extends Fragment {
    public static final String TAG = "OrderHistoryFragment";
}
