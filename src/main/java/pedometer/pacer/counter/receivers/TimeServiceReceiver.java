package pedometer.pacer.counter.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import pedometer.pacer.counter.services.PedometerForegroundService;

/**
 * Receives the pause alarm and hands its action to the step service, which resumes counting.
 */
public class TimeServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, PedometerForegroundService.class);
        serviceIntent.setAction(PedometerForegroundService.TIME_PAUSE_PEDOMETER_ACTION);
        ContextCompat.startForegroundService(context, serviceIntent);
    }
}
