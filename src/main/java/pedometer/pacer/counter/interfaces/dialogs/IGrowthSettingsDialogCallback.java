package pedometer.pacer.counter.interfaces.dialogs;

import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;

/**
 * Receives the growth chosen in a dialog together with the unit system it is expressed in.
 */
public interface IGrowthSettingsDialogCallback {
    /**
     * Interface method which is called for set new growth and units of measurement
     *
     * @param numeralSystemUnitsEnum units system
     * @param growth new growth
     */
    void onGrowthSet(NumeralSystemUnitsEnum numeralSystemUnitsEnum, double growth);
}
