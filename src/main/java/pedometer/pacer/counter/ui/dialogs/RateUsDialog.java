/*
 * Shows a rate-us dialog on every third launch until the user taps rate. The rate button sets the
 * flag, opens the store page for this package and closes the dialog, while the close button only
 * closes it. The shown event goes to both analytics helpers before the dialog appears.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.utils.metrics.AdjustEventRepositoryImpl;
import pedometer.pacer.counter.utils.metrics.AdjustHelper;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class RateUsDialog {

    private static AlertDialog alert;

    public static void showRateUsDialog(final Context context) {
        int launchCount = SharedPreferences.getLaunchCount();
        // Launch counts 3, 6 and 9 pass, and 0 is excluded even though 0 % 3 == 0. Closing without
        // rating leaves the flag unset, so the dialog returns at the next multiple of three.
        if (!SharedPreferences.isRateUs() && launchCount % 3 == 0 && launchCount != 0) {
            // The context must be an Activity, or this cast throws.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.rate_us_layout, null);

            view.findViewById(R.id.btn_close_dialog).setOnClickListener(v -> {
                if (alert != null) destroyDialog();
            });

            view.findViewById(R.id.btn_rate_us).setOnClickListener(v -> {
                YandexMetricaHelper.sendEvent("rateus_system.show");
                SharedPreferences.setRateUs(true);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + context.getPackageName()));
                // Without an app store nothing handles the link; the dialog still closes.
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                destroyDialog();
            });

            // Because it is not cancelable, back and outside taps leave it open, and only the two
            // buttons close it.
            alert = new AlertDialog.Builder(context, 0)
                    .setView(view)
                    .setCancelable(false)
                    .create();

            YandexMetricaHelper.sendEvent("rateus.show");
            AdjustHelper.sendEvent(AdjustEventRepositoryImpl.getInstance().getRateUsShown());

            alert.show();
        }
    }

    private static void destroyDialog() {
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }
}
