/*
 * Shows a non-cancelable information dialog through a static helper. Its close button records in
 * SharedPreferences that the location dialog was shown and then dismisses it. One static field
 * holds the open dialog, so a second show replaces the reference to the first.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;

public class LocationDialog {

    private static AlertDialog alert;


    public static void show(Context context) {
        // The context must be an Activity, or this cast throws.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_location_data, null);

        view.findViewById(R.id.btn_close_dialog).setOnClickListener(v -> {
            SharedPreferences.setLocationDialogShowed(true);
            if (alert != null) destroyDialog();
        });

        alert = new AlertDialog.Builder(context, 0)
                .setView(view)
                .setCancelable(false)
                .create();

        alert.show();
    }

    private static void destroyDialog() {
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }
}
