package pedometer.pacer.counter.interfaces.service;

/**
 * Implemented by receivers of step detector events, one call per step.
 */
public interface IStepListener {
    /**
     * Called when a step is detected
     */
    void onStep();
}
