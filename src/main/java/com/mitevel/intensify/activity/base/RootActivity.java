/*
 * Base activity that offers two things: a receiver that answers lost connectivity with a message
 * dialog, and a call that reconnects a signed-in user to the POS. The profile request goes through
 * CommonActionsManager, which stores the answer before the callback here dismisses the optional
 * progress dialog.
 */
package com.mitevel.intensify.activity.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.mitevel.intensify.R;
import com.mitevel.intensify.managers.CommonActionsManager;
import com.mitevel.intensify.managers.DialogManager;
import com.mitevel.intensify.managers.StorageManager;

public class RootActivity extends AppCompatActivity {

    protected ConnectivityLostReceiver connectivityLostReceiver;

    public class ConnectivityLostReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // RootActivity.this is passed because the dialog must be built on this activity, not
            // on the context the broadcast arrives with.
            DialogManager.getInstance(RootActivity.this).showMessageDialog(getString(R.string.no_connection));
        }
    }

    /**
     * Connects a signed-in user to the POS and stores the profile the server answers; with
     * isVisible a progress dialog shows until the answer.
     */
    public void connectUserToPOS(boolean isVisible) {
        // Without a stored user there is no auth data to send, so nothing is posted and no dialog
        // appears.
        if (!StorageManager.getInstance().isLoggedIn()) {
            return;
        }
        ProgressDialog progress = isVisible ? ProgressDialog.show(this, null, getString(R.string.loading)) : null;
        CommonActionsManager.getInstance().updateUserProfile("user/connect_pos", () -> {
            // progress is null when isVisible was false. The callback runs after success and
            // failure alike, so the dialog is closed in both cases.
            if (progress != null) {
                progress.dismiss();
            }
        });
    }
}
