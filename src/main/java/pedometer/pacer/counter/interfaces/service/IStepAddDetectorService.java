/*
 * Callback that receives the current step count each time onStepAdded is invoked.
 */
package pedometer.pacer.counter.interfaces.service;

public interface IStepAddDetectorService {
    void onStepAdded(int currentCount);
}
