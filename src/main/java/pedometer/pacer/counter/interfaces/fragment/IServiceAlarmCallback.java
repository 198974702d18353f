package pedometer.pacer.counter.interfaces.fragment;

/**
 * Implemented by whoever has to start the service once a timer fires.
 */
public interface IServiceAlarmCallback {

    /**
     * Interface method, which called when time is over
     */
    void startService();
}
