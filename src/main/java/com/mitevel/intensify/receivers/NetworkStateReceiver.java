/*
 * Reacts to connectivity broadcasts by logging the current state, storing its name in the
 * application object and sending a local notice on to listeners. When Utility.hasLollipop() is
 * true, nothing happens, so this path only covers older platform levels. The state is read from
 * ConnectivityManager at the time of the broadcast rather than taken from the intent.
 */
package com.mitevel.intensify.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mitevel.intensify.IntensifyApp;
import com.mitevel.intensify.utils.LogUtil;
import com.mitevel.intensify.utils.Utility;

public class NetworkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // May be null when no network is active; each later use checks this first.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (Utility.hasLollipop()) {
            return;
        }

        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras() != null) {
                // A connected network records its state name, such as CONNECTED, in the
                // application object.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "NetworkManager " + networkInfo.getTypeName() + " connected", null);
                    IntensifyApp.getInstance().setNetworkState(networkInfo.getState().name());
                } else {
                    LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "NetworkManager disconnected", null);
                    // When there is no active network at all, the stored state is left unchanged,
                    // so it keeps its last value.
                    if (networkInfo != null) {
                        IntensifyApp.getInstance().setNetworkState(networkInfo.getState().name());
                    }
                }
            }

            // Sent after every broadcast that has extras, connected or not, so listeners must
            // query the stored state themselves.
            Intent networkState = new Intent().setAction("com.retrieversoftware.bluesprings8networkStateListenerInFrag");
            IntensifyApp.getInstance().sendBroadcast(networkState);

        } else {
            LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "Internet intent is null", null);
        }
    }
}
