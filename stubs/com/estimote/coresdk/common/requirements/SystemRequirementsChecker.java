package com.estimote.coresdk.common.requirements;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Stand-in for the beacon SDK's requirements check (the SDK is not served here): it asks for the
 * location permission that beacon scanning needs; there is no Bluetooth device here to check.
 */
public class SystemRequirementsChecker {

    public static boolean checkWithDefaultDialogs(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        return false;
    }
}
