/*
 * Listener for GPS tracking: current location and speed updates, location lists grouped into inner
 * lists, and start, pause, resume and stop events.
 */
package pedometer.pacer.counter.interfaces.service;

import android.location.Location;

import java.util.List;

public interface IGpsTrackingServiceCallback {
    void onCurrentLocationChanged(Location currentLocation);
    void onSpeedResult(float currentSpeed);
    void onLocationResult(List<List<Location>> locations);
    void onTrackingStart();
    void onTrackingPaused();
    void onTrackingResumed();
    void onTrackingStop();
}
