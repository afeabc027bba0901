package com.estimote.coresdk.recognition.packets;

/**
 * Stand-in for the beacon SDK's beacon (the SDK is not served here): no device reports one.
 */
public class Beacon {
}
