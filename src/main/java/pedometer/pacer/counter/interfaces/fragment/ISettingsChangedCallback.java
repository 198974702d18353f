/*
 * Single no-argument hook that implementers run when a settings change is reported.
 */
package pedometer.pacer.counter.interfaces.fragment;

public interface ISettingsChangedCallback {
    void onSettingsChanged();
}
