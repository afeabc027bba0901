package com.estimote.coresdk.service;

import android.content.Context;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;

import java.util.List;

/**
 * Stand-in for the beacon SDK's BeaconManager (the SDK is not served here). There is no
 * Bluetooth device here, so the service is ready at once and no region is ever entered by itself.
 */
public class BeaconManager {

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface BeaconMonitoringListener {
        void onEnteredRegion(BeaconRegion region, List<Beacon> beacons);

        void onExitedRegion(BeaconRegion region);
    }

    public BeaconManager(Context context) {
    }

    public void setMonitoringListener(BeaconMonitoringListener listener) {
    }

    public void connect(ServiceReadyCallback callback) {
        callback.onServiceReady();
    }

    public void startMonitoring(BeaconRegion region) {
    }

    public void disconnect() {
    }
}
