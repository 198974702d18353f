// Stand-in for Play services' LocationRequest: how often and how far apart updates are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long mInterval = 3600000;
    float mSmallestDisplacement;

    public static LocationRequest create() { return new LocationRequest(); }

    public LocationRequest setInterval(long millis) { mInterval = millis; return this; }
    public LocationRequest setSmallestDisplacement(float meters) { mSmallestDisplacement = meters; return this; }
    public LocationRequest setPriority(int priority) { return this; }
}
