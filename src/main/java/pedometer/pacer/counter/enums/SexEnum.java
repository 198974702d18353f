/*
 * Lists the sex options: NONE, MALE and FEMALE.
 */
package pedometer.pacer.counter.enums;

public enum SexEnum {
    NONE,
    MALE,
    FEMALE
}
