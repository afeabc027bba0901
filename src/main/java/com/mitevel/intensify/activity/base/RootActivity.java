package com.mitevel.intensify.activity.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.mitevel.intensify.R;
import com.mitevel.intensify.managers.StorageManager;
import com.mitevel.intensify.model.user.User;
import com.mitevel.intensify.server.controllers.RequestGenerator;
import com.mitevel.intensify.server.controllers.ServerCaller;

public class RootActivity extends AppCompatActivity {

    protected ConnectivityLostReceiver connectivityLostReceiver;

    public class ConnectivityLostReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new AlertDialog.Builder(RootActivity.this).setMessage(R.string.no_connection).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /**
     * Connects a signed-in user to the POS and stores the profile the server answers; with
     * isVisible a progress dialog shows until the answer.
     */
    public void connectUserToPOS(boolean isVisible) {
        if (!StorageManager.getInstance().isLoggedIn()) {
            return;
        }
        ProgressDialog progress = isVisible ? ProgressDialog.show(this, null, getString(R.string.loading)) : null;
        ServerCaller.post("user/connect_pos", RequestGenerator.createRequest(null, StorageManager.getInstance().getUser(), true), User.class, answer -> {
            if (answer != null) {
                StorageManager.getInstance().saveUser(answer);
            }
            if (progress != null) {
                progress.dismiss();
            }
        });
    }
}
