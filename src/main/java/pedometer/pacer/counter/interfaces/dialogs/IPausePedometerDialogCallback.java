package pedometer.pacer.counter.interfaces.dialogs;

/**
 * Lets a pause dialog ask its host to put the pedometer back into the running state.
 */
public interface IPausePedometerDialogCallback {
    /**
     * Interface method which is called for start pedometer
     */
    void onStateRunningPedometer();
}
