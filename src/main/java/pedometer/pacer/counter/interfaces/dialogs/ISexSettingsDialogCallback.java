package pedometer.pacer.counter.interfaces.dialogs;

import pedometer.pacer.counter.enums.SexEnum;

/**
 * Receives the sex value picked in a settings dialog.
 */
public interface ISexSettingsDialogCallback {
    /**
     * Interface method which is called for set new sex value
     *
     * @param sexEnum enum with sex value of the user
     */
    void onSexChanged(SexEnum sexEnum);
}
