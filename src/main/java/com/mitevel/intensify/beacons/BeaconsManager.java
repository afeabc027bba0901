/*
 * Singleton that connects the Estimote BeaconManager, monitors one region whose UUID, major and
 * minor are all null, and turns each region entry into a system notification. Tapping the
 * notification opens MainActivity with a BeaconNotificationPush under the BEACON extra, and
 * showBeaconDialogMessage can then show that message in a dialog on an activity.
 * startEstimoteBeaconsServices must run before any entry callback, since it sets the context the
 * callback uses. stopEstimoteBeaconsServices disconnects, and a later start builds a fresh
 * manager.
 */
package com.mitevel.intensify.beacons;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.mitevel.intensify.R;
import com.mitevel.intensify.activity.main.MainActivity;
import com.mitevel.intensify.constants.AppData;
import com.mitevel.intensify.managers.DialogManager;
import com.mitevel.intensify.managers.StorageManager;

import java.util.List;

/**
 * Monitors beacon regions and posts a notification on entering one.
 */
public class BeaconsManager implements BeaconManager.BeaconMonitoringListener {

    private static final String CHANNEL_ID = "beacons";
    private static BeaconsManager instance;
    private BeaconManager beaconManager;
    /**
     * Application context set by startEstimoteBeaconsServices; null until then.
     */
    private Context context;

    public static BeaconsManager getInstance() {
        if (instance == null) {
            instance = new BeaconsManager();
        }
        return instance;
    }

    /**
     * A stored preference, on unless turned off.
     */
    public boolean areBeaconsNotificationsTurnedOn() {
        return StorageManager.getInstance().preferences().getBoolean("beacons_notifications", true);
    }

    public void startEstimoteBeaconsServices(Context context) {
        // The application context is kept, not the caller's, so the singleton does not hold an
        // activity past its life.
        this.context = context.getApplicationContext();
        BeaconManager manager = new BeaconManager(this.context);
        manager.setMonitoringListener(this);
        // Monitoring can start only after the service has connected, so it is started from the
        // connect callback.
        manager.connect(() -> manager.startMonitoring(new BeaconRegion("monitored region", null, null, null)));
        // Stored at once, so stopEstimoteBeaconsServices can reach the manager even before the
        // connect callback has run.
        beaconManager = manager;
    }

    public void stopEstimoteBeaconsServices() {
        if (beaconManager != null) {
            beaconManager.disconnect();
            // Cleared so a second stop does nothing and a later start builds a new manager.
            beaconManager = null;
        }
    }

    @Override
    public void onEnteredRegion(BeaconRegion region, List<Beacon> beacons) {
        BeaconNotificationPush push = new BeaconNotificationPush(context.getString(R.string.beacon_message));
        Intent intent = new Intent(context, MainActivity.class).putExtra(AppData.INTENT_EXTRA.BEACON.value(), push);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every entry reuse one PendingIntent and
        // replace its extras. FLAG_IMMUTABLE satisfies Android 12's requirement that a mutability
        // flag be set.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 on. Creating one with an existing ID does not add a
        // second, so repeating it on each entry leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed ID 1 makes a new entry replace the previous beacon notification instead of
        // adding another; auto-cancel removes it once tapped.
        notificationManager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(push.getMessage())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Leaving a region posts nothing.
     */
    @Override
    public void onExitedRegion(BeaconRegion region) {
    }

    /**
     * Needs an activity because the dialog is built on it; typically given the push read from the
     * BEACON extra.
     */
    public void showBeaconDialogMessage(BeaconNotificationPush notification, Activity activity) {
        DialogManager.getInstance(activity).showMessageDialog(notification.getMessage());
    }
}
