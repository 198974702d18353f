package pedometer.pacer.counter.interfaces.dialogs;

import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;

/**
 * Weight and unit system arrive together so the number is never read in the wrong units.
 */
public interface IWeightSettingsDialogCallback {
    /**
     * Interface method which is called for set new weight and unit of measurement
     *
     * @param numeralSystemUnitsEnum units system
     * @param weight weight of the user
     */
    void onWeightSet(NumeralSystemUnitsEnum numeralSystemUnitsEnum, double weight);
}
