/*
 * Shows a non-cancelable dialog with a seek bar set to the stored sensitivity position, mirrors
 * each move in a text label, and writes the value back to SharedPreferences only when the save
 * button is pressed. The dialog and the pending progress are kept in static fields, so they are
 * shared by every call. destroyDialog dismisses the dialog and clears the field, after which the
 * close button finds nothing to close.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class SensitivitySettingDialog {
    /**
     * Static, so it holds the most recently shown dialog; it becomes null once a button has
     * dismissed it.
     */
    private static AlertDialog alert;
    /**
     * Pending value: it starts as the stored position, follows the seek bar, and is written out
     * only on save.
     */
    private static int mCurrentProgress;

    /**
     * context must be an Activity, because its layout inflater is taken through a cast.
     */
    public static void showSensitivityDialog(final Context context) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.sensitivity_dialog_layout, null);
        mCurrentProgress = SharedPreferences.getSensitivityPositionValue();
        final TextView valueSensitivity = dialogLayout.findViewById(R.id.value_sensitivity_block);
        valueSensitivity.setText(String.valueOf(mCurrentProgress));

        SeekBar sensitivitySeekBar = dialogLayout.findViewById(R.id.sensitivity_seek_bar);
        // The progress is set before the listener is attached, so this initial value does not call
        // onProgressChanged; the label was already filled above.
        sensitivitySeekBar.setProgress(SharedPreferences.getSensitivityPositionValue());
        sensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mCurrentProgress = progress;
                valueSensitivity.setText(String.valueOf(mCurrentProgress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialogLayout.findViewById(R.id.btn_close).setOnClickListener(view -> {
            if (alert != null) {
                destroyDialog();
            }
        });
        dialogLayout.findViewById(R.id.btn_save).setOnClickListener(view -> {
            // Saves the last value the bar reported; if the bar was never moved, this writes the
            // stored value back unchanged.
            SharedPreferences.setSensitivityPositionValue(mCurrentProgress);
            destroyDialog();
        });
        // Theme id 0 lets the builder take the alert dialog theme from the context. With
        // setCancelable(false), back presses and outside taps do not close the dialog; only the
        // two buttons do.
        alert = new AlertDialog.Builder(context, 0)
                .setView(dialogLayout)
                .setCancelable(false)
                .create();
        // An analytics event is sent on every open, before the dialog becomes visible.
        YandexMetricaHelper.sendEvent("screen", "settings", "sensitivity_open");
        alert.show();
    }

    private static void destroyDialog() {
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }
}
