// Stand-in for Facebook Audience Network's AdSettings (ad service, not served here): offline, keeps nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
