/*
 * Exercises the subscription screen and the rate-us dialog, driven by the launch count kept in
 * SharedPreferences. Each test raises that count with launchNumber, launches, then clicks through
 * and checks the shown fragment, the dialog, the stored subscribe and rate flags and any started
 * store intent. The dialog is expected at the third launch and not at the fourth.
 */
package pedometer.pacer.counter;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.SubscriptionFragment;
import pedometer.pacer.counter.ui.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubscriptionRateUsTest extends AppTestBase {

    /**
     * Calls setUpLaunchCount launches - 1 times and leaves the last count to the launch itself:
     * launchNumber(3) bumps for i = 1 and 2, and the relaunch test then expects a count of 4.
     */
    private void launchNumber(int launches) {
        for (int i = 1; i < launches; i++) SharedPreferences.setUpLaunchCount();
        launchToMain();
    }

    @Test
    public void subscribeGoesThroughUnavailableBillingAndCloseReturns() {
        // Makes the BillingClient tag's verbose logs recorded, so the unavailable-billing message
        // can be found.
        ShadowLog.setLoggable("BillingClient", android.util.Log.VERBOSE);
        launchNumber(1);
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(log -> log.msg.contains("unavailable")));
        click(R.id.btn_close);
        assertTrue(shown() instanceof SubscriptionFragment);
        // With billing unavailable, subscribing must neither set the subscribed flag nor leave the
        // subscription screen.
        click(R.id.btn_subscribe);
        assertFalse(SharedPreferences.getIsSubscribe());
        assertTrue(shown() instanceof SubscriptionFragment);
        click(R.id.btn_close);
        assertTrue(shown() instanceof MainFragment);
        assertEquals(0, ((CustomViewPager) view(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void thirdLaunchAsksToRateAndRateOpensTheStore() {
        launchNumber(3);
        assertTrue(dialog().isShowing());
        dialog().findViewById(R.id.btn_rate_us).performClick();
        assertTrue(SharedPreferences.isRateUs());
        assertFalse(dialog().isShowing());
        // Takes the intent that the rate click started; it must view this app's market page.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=pedometer.pacer.counter", store.getDataString());
    }

    @Test
    public void rateWithoutAnAppStoreStillClosesTheDialog() {
        launchNumber(3);
        // Robolectric now throws ActivityNotFoundException for an intent that nothing resolves, so
        // the rate click must still record the rating and close the dialog without a store.
        shadowOf(app()).checkActivities(true);
        dialog().findViewById(R.id.btn_rate_us).performClick();
        assertTrue(SharedPreferences.isRateUs());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void closeOnlyClosesAndOtherLaunchesDoNotAsk() {
        launchNumber(3);
        dialog().findViewById(R.id.btn_close_dialog).performClick();
        assertFalse(dialog().isShowing());
        assertFalse(SharedPreferences.isRateUs());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Destroys the activity and launches again, advancing 5 seconds so that delayed work runs
        // before the checks.
        controller.pause().stop().destroy();
        launch();
        advance(5000);
        assertEquals(4, SharedPreferences.getLaunchCount());
        assertFalse(dialog().isShowing());
    }
}
