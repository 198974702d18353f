/*
 * Static ad entry points: loadFullscreen reads the subscription flag from the app's preferences
 * and returns at once for subscribers, and showInterstitial logs under the ADS tag, then returns
 * while the static loaded flag is false.
 */
package pedometer.pacer.counter.utils;

import android.util.Log;

import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.activityes.MainActivity;

public class AdvertisingUtils {

    private static long prevTime;
    private static boolean mIsLoaded;
    public static void loadFullscreen(MainActivity activity) {
        boolean isSubscribe = SharedPreferences.getIsSubscribe();
        if (isSubscribe) {
            return;
        }
    }

    public static void loadBanner() {

    }

    public static void showInterstitial(String placement_id, String adUnit, String customDataForRequest) {
        Log.e("ADS", "XXX");
        if (!mIsLoaded) {
            return;
        }
        long nowTime = System.currentTimeMillis();
    }
}
