/*
 * Single no-argument notification that implementers receive when a state change is reported.
 */
package pedometer.pacer.counter.interfaces.fragment;

public interface IPedometerServiceStateCallback {

    void onStateChanged();

}
