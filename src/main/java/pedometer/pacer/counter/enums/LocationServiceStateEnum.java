/*
 * Names the states of the location service; no transitions are defined here.
 */
package pedometer.pacer.counter.enums;

public enum LocationServiceStateEnum {
    PRE_STARTED, STARTED, RUNNING, PAUSED, STOPPED;
}
