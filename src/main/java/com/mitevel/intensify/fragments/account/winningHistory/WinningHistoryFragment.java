/*
 * Fragment with no behavior of its own beyond a TAG constant.
 */
package com.mitevel.intensify.fragments.account.winningHistory;

import android.app.Fragment;

public class WinningHistoryFragment extends Fragment {
    public static final String TAG = "WinningHistoryFragment";
}
