/*
 * Lets the user choose a NumeralSystemUnitsEnum value from radio buttons built at runtime, one per
 * enum constant, and reports the choice through IUnitsDialogCallback. Each button's view id is its
 * ordinal, which the listener maps back with values()[id]. The radio group from the step target
 * layout serves as the container. Checking a button reports the choice and dismisses the dialog,
 * Cancel only dismisses, and every dismissal runs release().
 */
package pedometer.pacer.counter.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IUnitsDialogCallback;

/**
 * <p>
 * Dialog for units settings
 */
public class UnitsSettingsDialog extends BaseDialog {

    private IUnitsDialogCallback mCallback;
    /**
     * Ordinal of the preselected units; a value outside 0 to count minus 1 leaves no button
     * checked.
     */
    private int mCurrentValue;

    private UnitsSettingsDialog(Context context, int defaultSelected, IUnitsDialogCallback callback) {
        super(context);
        this.mCurrentValue = defaultSelected;
        this.mCallback = callback;
    }

    /**
     * The caller supplies the ordinal directly.
     */
    public static void newInstance(Context context, int currentValue, IUnitsDialogCallback callback) {
        new UnitsSettingsDialog(context,
                currentValue, callback).createDialog();
    }

    /**
     * The enum is reduced to its ordinal, so a null enum throws NullPointerException before any
     * dialog is built.
     */
    public static void newInstance(Context context, NumeralSystemUnitsEnum numeralSystemUnitsEnum, IUnitsDialogCallback callback) {
        new UnitsSettingsDialog(context,
                numeralSystemUnitsEnum.ordinal(), callback).createDialog();
    }

    @Override
    void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogAppTheme_1);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Shares the step target layout; only its radio group is used, and the loop below fills
        // it.
        View view = inflater.inflate(R.layout.dialog_step_target_settings, null);

        final RadioGroup unitsRadioGroup = view.findViewById(R.id.step_target_radio_group);
        final int textColor = mContext.getResources().getColor(R.color.text_color);
        final int padding = (int) mContext.getResources().getDimension(R.dimen.radiobutton_padding);
        // The loop index is the enum ordinal, and each label comes from that constant's short
        // units string.
        for (int i = 0; i < NumeralSystemUnitsEnum.values().length; i++) {
            RadioButton unitsButton = new RadioButton(mContext);
            unitsButton.setText(mContext.getResources()
                    .getString(NumeralSystemUnitsEnum.values()[i].getUnitsShortRes()));
            unitsButton.setPadding(padding, padding, padding, padding);
            // Ids are the ordinals 0, 1, and so on, and onCheckedChanged indexes values() with
            // them, so ids and ordinals must stay aligned.
            unitsButton.setId(i);
            // The button is checked before its listener is attached, so the preselected units
            // neither fire the callback nor close the dialog.
            unitsButton.setChecked(mCurrentValue == i);
            unitsButton.setTextColor(textColor);
            unitsRadioGroup.addView(unitsButton);
            unitsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                    // The uncheck call that the group makes on the previous button arrives with
                    // selected false and is ignored. Re-tapping the checked button changes
                    // nothing, so nothing fires.
                    if (selected) {
                        if (mCallback != null) {
                            mCallback.onUnitsSet(NumeralSystemUnitsEnum.values()[compoundButton.getId()]);
                        }
                        mAlertDialog.dismiss();
                    }
                }
            });
        }

        builder.setTitle(mContext.getResources().getString(R.string.units_text));
        builder.setView(view);

        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        mAlertDialog = builder.create();

        // Runs BaseDialog's release() on every dismissal, after a pick as well as after Cancel.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                release();
            }
        });

        // Only a negative button exists, so only its colour is set once the dialog is shown.
        mAlertDialog.setOnShowListener(dialogInterface -> {
            Button negativeButton = mAlertDialog
                    .getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(
                    mContext.getResources().
                            getColor(ThemeEnum.COLOR_BTN_DIALOG_NEGATIVE.getRes())
            );
        });

        mAlertDialog.show();
    }
}
