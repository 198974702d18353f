/*
 * Adds updateTime, which receives an int array of times, to the GPS tracking callback.
 */
package pedometer.pacer.counter.interfaces.service;

public interface IGpsTrackerUtilsCallback extends IGpsTrackingServiceCallback {
    void updateTime(int[] times);
}
