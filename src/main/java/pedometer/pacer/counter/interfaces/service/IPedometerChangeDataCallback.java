/*
 * One no-argument method that an implementer runs when a data change is reported.
 */
package pedometer.pacer.counter.interfaces.service;

public interface IPedometerChangeDataCallback {
    void dataChanged();
}
