/*
 * Asks how long to pause the pedometer with a radio group. Each radio selection at once stores the
 * pause end time, now plus the chosen duration, in SharedPreferences and logs an analytics event.
 * OK logs and calls the callback's onStateRunningPedometer, and Cancel logs and dismisses. A time
 * picked before Cancel stays stored.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IPausePedometerDialogCallback;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class PausePedometerDialog extends BaseDialog {

    private IPausePedometerDialogCallback mCallback;

    private PausePedometerDialog(Context context, IPausePedometerDialogCallback callback) {
        super(context);
        mCallback = callback;
    }

    public static void newInstance(Context context, IPausePedometerDialogCallback callback) {
        new PausePedometerDialog(context, callback).createDialog();
    }

    @Override
    void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogAppTheme_1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pause_pedometer, null);

        builder.setTitle(mContext.getResources().getString(R.string.title_dialog_pause_duration));
        builder.setView(view);
        builder.setNegativeButton(
                mContext.getResources().getString(R.string.cancel_text),
                (dialog, which) -> {
                    YandexMetricaHelper.sendEvent(
                            "screen",
                            "pedometer",
                            "duration_pause",
                            "cancel");
                    dialog.dismiss();
                });
        builder.setPositiveButton(
                mContext.getResources().getString(R.string.ok_text),
                (dialog, which) -> {
                    YandexMetricaHelper.sendEvent(
                            "screen",
                            "pedometer",
                            "duration_pause",
                            "ok");
                    // OK writes no pause time itself; it relies on the value stored when a radio
                    // button was checked.
                    mCallback.onStateRunningPedometer();
                });

        mAlertDialog = builder.create();

        // The layout's root view must be the RadioGroup, or this cast throws.
        RadioGroup pauseDurationTime = (RadioGroup) view;
        pauseDurationTime.setOnCheckedChangeListener((group, checkedId) -> {
            // An unmatched id leaves this at 0, so the stored end time is simply now. All the
            // products fit in an int: sixty minutes is 3,600,000 ms.
            long timePause = 0;
            switch (checkedId) {
                case R.id.one_min:
                    timePause = 60 * 1000;
                    break;
                case R.id.five_min:
                    timePause = 5 * 60 * 1000;
                    break;
                case R.id.fifteen_min:
                    timePause = 15 * 60 * 1000;
                    break;
                case R.id.thirty_min:
                    timePause = 30 * 60 * 1000;
                    break;
                case R.id.sixty_min:
                    timePause = 60 * 60 * 1000;
                    break;
            }
            // Stored as an absolute end time in epoch milliseconds, such as now + 900000 for
            // fifteen minutes. The event reports whole minutes: 900000 / 60000 = 15.
            SharedPreferences.setDatePausePedometer(System.currentTimeMillis() + timePause);
            YandexMetricaHelper.sendEvent(
                    "screen",
                    "pedometer",
                    "duration_pause",
                    "time",
                    String.valueOf(timePause / 60000));
        });

        // Button colours are applied once the dialog is shown, when getButton can return the
        // buttons.
        mAlertDialog.setOnShowListener(dialog -> {
            mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(mContext.getResources()
                            .getColor(ThemeEnum.COLOR_BTN_DIALOG_NEGATIVE.getRes()));
            mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(mContext.getResources()
                            .getColor(ThemeEnum.COLOR_BTN_DIALOG_POSITIVE.getRes()));
        });

        mAlertDialog.show();
    }

}
