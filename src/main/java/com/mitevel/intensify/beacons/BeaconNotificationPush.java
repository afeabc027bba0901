/*
 * Parcelable holder of one message string, so the text can travel inside an Intent extra, as
 * BeaconsManager does for the notification's tap intent.
 */
package com.mitevel.intensify.beacons;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The message of a beacon notification, carried under the BEACON extra.
 */
public class BeaconNotificationPush implements Parcelable {

    private final String message;

    public BeaconNotificationPush(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Creator<BeaconNotificationPush> CREATOR = new Creator<BeaconNotificationPush>() {
        @Override
        public BeaconNotificationPush createFromParcel(Parcel source) {
            // Reads back the single string written by writeToParcel; if fields are added, reads
            // and writes must keep the same order.
            return new BeaconNotificationPush(source.readString());
        }

        @Override
        public BeaconNotificationPush[] newArray(int size) {
            return new BeaconNotificationPush[size];
        }
    };
}
