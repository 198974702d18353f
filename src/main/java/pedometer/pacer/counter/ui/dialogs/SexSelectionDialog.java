/*
 * Lets the user pick a sex from two radio options in an alert dialog and reports the choice
 * through ISexSettingsDialogCallback. newInstance builds and shows the dialog in one step.
 * Checking an option fires the callback and dismisses the dialog at once, so picking is itself the
 * confirmation, and there is no OK button. Every dismissal, including Cancel, runs release() and
 * drops the callback.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.SexEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.ISexSettingsDialogCallback;

/**
 * <p>
 * Dialog for sex settings
 */
public class SexSelectionDialog extends BaseDialog {

    /**
     * Cleared on dismiss, so nothing reaches the caller after the dialog is gone.
     */
    private ISexSettingsDialogCallback mCallback;
    /**
     * Starts as the caller's default and is overwritten by the option the user checks.
     */
    private SexEnum mSex;

    private SexSelectionDialog(Context context, ISexSettingsDialogCallback callback,
                               SexEnum defaultSex) {
        super(context);
        this.mSex = defaultSex;
        this.mCallback = callback;
    }

    public static void newInstance(Context context, ISexSettingsDialogCallback callback, SexEnum defaultSex) {
        new SexSelectionDialog(context, callback, defaultSex).createDialog();
    }

    @Override
    void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogAppTheme_1);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_sex_settings, null);

        // Only MALE or FEMALE preselects an option; any other value, including null, leaves both
        // unchecked.
        if (mSex == SexEnum.MALE)
            ((RadioButton) view.findViewById(R.id.man_layout)).setChecked(true);
        else if (mSex == SexEnum.FEMALE)
            ((RadioButton) view.findViewById(R.id.woman_layout)).setChecked(true);


        // The preselection above runs before the change listener is attached, so it neither fires
        // the callback nor closes the dialog.
        builder.setTitle(mContext.getResources().getString(R.string.sex_text));
        builder.setView(view);
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_text),
                (dialog, which) -> dialog.dismiss());

        // The dialog is created before the listener is attached because the listener dismisses it
        // through mAlertDialog. The inflated root view is cast to RadioGroup below, so the
        // layout's root must be that group.
        mAlertDialog = builder.create();

        ((RadioGroup) view).setOnCheckedChangeListener((radioGroup, i) -> {
            // An id that matches neither option leaves mSex as it was, but the callback still
            // fires with that value and the dialog still closes.
            if (i == R.id.man_layout) {
                mSex = SexEnum.MALE;
            } else if (i == R.id.woman_layout) {
                mSex = SexEnum.FEMALE;
            }
            if (mCallback != null) {
                mCallback.onSexChanged(mSex);
            }
            mAlertDialog.dismiss();
        });

        // release() comes from BaseDialog. Clearing the callback here stops any later event from
        // reaching the caller.
        mAlertDialog.setOnDismissListener(dialogInterface -> {
            release();
            mCallback = null;
        });

        // Button colours are applied in the show listener because the dialog's buttons can only be
        // fetched once it has been shown.
        mAlertDialog.setOnShowListener(dialogInterface -> {
            Button negativeButton = mAlertDialog
                    .getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(
                    mContext.getResources().
                            getColor(ThemeEnum.COLOR_BTN_DIALOG_NEGATIVE.getRes())
            );
            Button positiveButton = mAlertDialog
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(
                    mContext.getResources().
                            getColor(ThemeEnum.COLOR_BTN_DIALOG_POSITIVE.getRes())
            );

        });

        mAlertDialog.show();
    }
}
