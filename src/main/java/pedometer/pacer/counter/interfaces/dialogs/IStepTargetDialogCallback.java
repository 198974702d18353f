package pedometer.pacer.counter.interfaces.dialogs;

/**
 * Receives the step target entered in a dialog.
 */
public interface IStepTargetDialogCallback {
    /**
     * Interface method which is called for set new step target
     *
     * @param stepsTarget steps target
     */
    void onStepTargetSet(int stepsTarget);
}
