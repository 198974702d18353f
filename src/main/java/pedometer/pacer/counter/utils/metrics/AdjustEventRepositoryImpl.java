/*
 * Supplies the fixed set of Adjust events the app reports. One lazily created shared instance
 * implements AdjustHelper.EventRepository, and each getter pairs a readable event name with the
 * token that AdjustHelper.sendEvent hands to the SDK.
 */
package pedometer.pacer.counter.utils.metrics;

public class AdjustEventRepositoryImpl implements AdjustHelper.EventRepository {

    /**
     * Volatile is needed for the double-checked locking below, so that a thread reading a non-null
     * reference also sees a fully constructed object.
     */
    private static volatile AdjustEventRepositoryImpl instance = null;

    private AdjustEventRepositoryImpl() {

    }

    public static AdjustEventRepositoryImpl getInstance() {
        // Reading the volatile field once into a local keeps the common already-created path to a
        // single volatile read and no lock.
        AdjustEventRepositoryImpl localInstance = instance;
        if (localInstance == null) {
            synchronized (AdjustEventRepositoryImpl.class) {
                // Re-read under the lock because another thread may have created the instance
                // between the unsynchronized check and acquiring the lock; without it two
                // instances could be built.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AdjustEventRepositoryImpl();
                }
            }
        }
        return localInstance;
    }

    @Override
    public AdjustHelper.Event getAppOpened() {
        // Every getter builds a new Event per call, so a caller changing the returned object
        // through its setters never affects later calls.
        return new AdjustHelper.Event("aj_app_opened", "ym6tzq");
    }

    @Override
    public AdjustHelper.Event getAppOpenedBetween24and48Hours() {
        return new AdjustHelper.Event("aj_tracking_rr1", "jd63d1");
    }

    @Override
    public AdjustHelper.Event getAppOpenedBetween48and72Hours() {
        return new AdjustHelper.Event("aj_tracking_rr2", "48r558");
    }

    @Override
    public AdjustHelper.Event getAppOpenedBetween72and96Hours() {
        return new AdjustHelper.Event("aj_tracking_rr3", "a04ntm");
    }

    @Override
    public AdjustHelper.Event getAppOpenedAfter96Hours() {
        return new AdjustHelper.Event("aj_tracking_rr4", "vfp4dk");
    }

    @Override
    public AdjustHelper.Event getMainScreenShown() {
        return new AdjustHelper.Event("aj_screen_main", "q293bj");
    }

    @Override
    public AdjustHelper.Event getRateUsShown() {
        return new AdjustHelper.Event("rateus.show", "24v0s4");
    }

    @Override
    public AdjustHelper.Event getDarkThemeUsed() {
        return new AdjustHelper.Event("theme_dark", "m3iis9");
    }

    @Override
    public AdjustHelper.Event getLightThemeUsed() {
        return new AdjustHelper.Event("theme_light", "qfifd1");
    }

    @Override
    public AdjustHelper.Event getRewardedAdShown() {
        return new AdjustHelper.Event("aj_ad_vast", "vevqyc");
    }

    @Override
    public AdjustHelper.Event getInterstitialAdShown() {
        return new AdjustHelper.Event("aj_ad_interstitial", "omkt78");
    }

    @Override
    public AdjustHelper.Event getAppOpenAdShown() {
        return new AdjustHelper.Event("aj_ad_appopenads", "lk4txj");
    }
}
