/*
 * Presents step targets from 1000 to 40000 in steps of 1000 as radio buttons built at runtime, and
 * reports the one the user checks through IStepTargetDialogCallback. Each button's view id is its
 * target, so the callback receives the number straight from getId(). Checking a button fires the
 * callback and dismisses the dialog. Cancel only dismisses, and every dismissal runs release().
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
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IStepTargetDialogCallback;

/**
 * <p>
 * Dialog for step target settings
 */
public class StepTargetSettingsDialog extends BaseDialog {

    /**
     * Loop bounds for the buttons 1000, 2000, ... 40000, which makes 40 buttons.
     */
    private static final int MIN_TARGET = 1000;
    private static final int MAX_TARGET = 40000;
    private static final int DELTA_TARGET = 1000;

    private IStepTargetDialogCallback mCallback;
    /**
     * A default that is not one of these multiples leaves no button checked.
     */
    private int mCurrentValue;

    private StepTargetSettingsDialog(Context context, int defaultValue,
                                     IStepTargetDialogCallback callback) {
        super(context);
        this.mCurrentValue = defaultValue;
        this.mCallback = callback;
    }

    public static void newInstance(Context context, int defaultValue,
                                   IStepTargetDialogCallback callback) {
        new StepTargetSettingsDialog(context, defaultValue, callback).createDialog();
    }

    @Override
    void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogAppTheme_1);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_step_target_settings, null);

        final RadioGroup stepsRadioGroup = view.findViewById(R.id.step_target_radio_group);
        final int padding = (int) mContext.getResources().getDimension(R.dimen.radiobutton_padding);
        final int textColor = mContext.getResources().getColor(R.color.text_color);
        for (int i = MIN_TARGET; i <= MAX_TARGET; i += DELTA_TARGET) {
            RadioButton targetButton = new RadioButton(mContext);
            targetButton.setPadding(padding, padding, padding, padding);
            targetButton.setTextColor(textColor);
            targetButton.setText(String.valueOf(i));
            // The id doubles as the value: the button labelled 7000 has id 7000, and
            // onCheckedChanged passes that id on.
            targetButton.setId(i);
            // The button is checked before its listener is attached, so the preselected default
            // neither fires the callback nor closes the dialog.
            targetButton.setChecked(mCurrentValue == i);
            stepsRadioGroup.addView(targetButton);
            targetButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                    // When another button is checked, the group unchecks the previous one and
                    // calls its listener with selected false, which is ignored. Tapping the button
                    // that is already checked leaves its state unchanged, so nothing fires.
                    if (selected) {
                        if (mCallback != null) {
                            mCallback.onStepTargetSet(compoundButton.getId());
                        }
                        mAlertDialog.dismiss();
                    }
                }
            });
        }

        builder.setTitle(mContext.getResources().getString(R.string.target_text));
        builder.setView(view);

        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        mAlertDialog = builder.create();

        // release() from BaseDialog runs on every dismissal, whether it comes from a pick or from
        // Cancel.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                release();
            }
        });

        // Only a negative button is added, so only its colour is set once the dialog is shown.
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
