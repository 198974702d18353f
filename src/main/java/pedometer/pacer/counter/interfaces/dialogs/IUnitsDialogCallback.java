/*
 * Receives the NumeralSystemUnitsEnum that a units dialog reports as chosen.
 */
package pedometer.pacer.counter.interfaces.dialogs;

import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;

public interface IUnitsDialogCallback {
    void onUnitsSet(NumeralSystemUnitsEnum numeralSystemUnitsEnum);
}
