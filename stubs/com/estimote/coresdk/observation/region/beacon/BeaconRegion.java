package com.estimote.coresdk.observation.region.beacon;

import java.util.UUID;

/**
 * Stand-in for the beacon SDK's region (the SDK is not served here): a region to monitor.
 */
public class BeaconRegion {

    public BeaconRegion(String identifier, UUID proximityUUID, Integer major, Integer minor) {
    }
}
