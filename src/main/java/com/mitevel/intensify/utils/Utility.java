/*
 * Reports whether the running Android version is Lollipop or newer.
 */
package com.mitevel.intensify.utils;

import android.os.Build;

public class Utility {

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
