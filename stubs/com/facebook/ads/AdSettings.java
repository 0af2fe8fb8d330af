/*
 * Stand-in for the ad SDK's settings, which these machines lack: it only keeps the test devices
 * that the app names. No network.
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    public static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
