/*
 * Drives GPS training on the map tab through the UI: Robolectric's location manager feeds fixes,
 * the step counter sensor feeds cumulative totals, and the tests check the screen, the GoogleMap's
 * polylines and markers, and the trainings saved in the database with their snapshots. toGpsPage
 * must run first; a LocationService is hosted before the start click so deliverStarts can hand it
 * the start intent, and walk advances the looper so each fix is processed before the next.
 */
package pedometer.pacer.counter;

import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.LocationServiceStateEnum;
import pedometer.pacer.counter.models.GpsTrackerModel;
import pedometer.pacer.counter.services.LocationService;
import pedometer.pacer.counter.services.PedometerForegroundService;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.fragments.GpsTrackerHistoryFragment;
import pedometer.pacer.counter.ui.fragments.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GpsTrainingTest extends AppTestBase {

    /**
     * Captured from getMapAsync so polylines and markers can be counted.
     */
    private GoogleMap map;
    private ShadowLocationManager gps;

    private void toGpsPage(boolean stepServiceRunning) {
        addSensor(Sensor.TYPE_STEP_COUNTER);
        gps = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        // Enables the GPS provider that walk() sends its fixes on.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Stored before launch so the app starts or skips the step service according to it;
        // deliverStarts then runs that start.
        SharedPreferences.setIsPedometerServiceRunning(stepServiceRunning);
        host(PedometerForegroundService.class);
        launchToMain();
        deliverStarts();
        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_item_gps);
        idle();
        ((MapView) view(R.id.mapView)).getMapAsync(googleMap -> map = googleMap);
        idle();
    }

    private void walk(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Stamps each fix with the current wall-clock and elapsed-realtime time; advance(1000)
        // then lets one second of looper work run before the next fix.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
        advance(1000);
    }

    private void step(float total) {
        // total is the sensor's cumulative count, not an increment; the training shows differences
        // between readings.
        sendSensor(Sensor.TYPE_STEP_COUNTER, total);
    }


    @Test
    public void startWithoutStepServiceOnlyShowsToast() {
        toGpsPage(false);
        click(R.id.start_resume_button);
        // Without the step service, start only shows a toast and no LocationService is created.
        assertEquals(app().getString(R.string.toast_start_gps_tracker), ShadowToast.getTextOfLatestToast());
        assertNull(PedometerApplication.getLocationService());
    }

    @Test
    public void trainingWithTwoSegmentsIsDrawnAndSavedWithSnapshot() throws Exception {
        toGpsPage(true);
        // Hosted before the click so the start intent finds a service; its binder also answers
        // bind requests.
        host(LocationService.class);
        click(R.id.start_resume_button);
        deliverStarts();
        assertNotNull(PedometerApplication.getLocationService());
        assertEquals(View.VISIBLE, view(R.id.pause_button).getVisibility());
        // the tracking notification's channel is silent but shown
        String channel = shadowOf(PedometerApplication.getLocationService()).getLastForegroundNotification().getChannelId();
        // IMPORTANCE_LOW is the level at which the notification is shown but makes no sound.
        assertEquals(NotificationManager.IMPORTANCE_LOW, app().getSystemService(NotificationManager.class).getNotificationChannel(channel).getImportance());

        step(100);
        walk(55.7500, 37.6000);
        walk(55.7510, 37.6010);
        step(130);
        walk(55.7520, 37.6020);
        // 100 is the first reading in the training and 130 the next, so 130 - 100 = 30 steps.
        assertEquals("30", text(R.id.steps_text_view));
        // the training clock runs on the wall clock
        Thread.sleep(1100);
        advance(500);
        assertTrue(text(R.id.time), text(R.id.time).matches("\\d\\d:\\d\\d:\\d\\d") && !text(R.id.time).equals("00:00:00"));
        assertEquals(1, map.getPolylines().size());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        // One segment holds the three fixes so far, and two markers are on the map.
        assertEquals(2, map.getMarkers().size());

        click(R.id.pause_button);
        // A fix while paused; after resuming, a second polyline starts and holds three points
        // after two more fixes.
        walk(55.7600, 37.6100);
        click(R.id.start_resume_button);
        walk(55.7610, 37.6110);
        walk(55.7620, 37.6120);
        assertEquals(2, map.getPolylines().size());
        assertEquals(3, map.getPolylines().get(1).getPoints().size());

        click(R.id.pause_button);
        click(R.id.stop_button);
        advance(1000);
        // Stop resets the display to zero steps and zero time.
        assertEquals("0", text(R.id.steps_text_view));
        assertEquals("00:00:00", text(R.id.time));

        List<GpsTrackerModel> saved = HelperFactory.getHelper().getGpsTrackerDao().get();
        assertEquals(1, saved.size());
        GpsTrackerModel track = saved.get(0);
        assertEquals(30, track.getStepCount());
        // The saved distance is steps times 70: 30 × 70 = 2100.
        assertEquals(30 * 70, track.getDistance(), 0.01);
        assertEquals(2, track.getPolylineModels().size());
        // The map snapshot is cached as <track id>.png in the external cache directory.
        assertTrue(new File(app().getExternalCacheDir(), track.getId() + ".png").exists());
        saveScreen("gps-training");
    }

    @Test
    public void trainingAfterStopCountsItsStepsFromZero() {
        toGpsPage(true);
        host(LocationService.class);
        click(R.id.start_resume_button);
        deliverStarts();
        step(1000);
        walk(55.7500, 37.6000);
        // First training: readings of 1000 then 1100 give 100 steps.
        step(1100);
        walk(55.7510, 37.6010);
        click(R.id.pause_button);
        click(R.id.stop_button);
        advance(1000);

        click(R.id.start_resume_button);
        walk(55.7600, 37.6100);
        // After stop, the next training counts from the last reading, 1100, so 1140 shows 40
        // rather than continuing from 100.
        step(1140);
        walk(55.7610, 37.6110);
        assertEquals("40", text(R.id.steps_text_view));
        click(R.id.pause_button);
        click(R.id.stop_button);
        advance(1000);
        List<GpsTrackerModel> saved = HelperFactory.getHelper().getGpsTrackerDao().get();
        assertEquals(2, saved.size());
        assertEquals(100, saved.get(0).getStepCount());
        // The trainings are listed in the order they were saved.
        assertEquals(40, saved.get(1).getStepCount());
    }

    @Test
    public void stopWhileConnectingStaysStoppedAndADestroyedServiceLeavesNothingRunning() {
        LocationService service = host(LocationService.class);
        // Stopping right after starting, before tracking is running, must leave the state STOPPED.
        service.startTracking();
        service.stopTracking();
        idle();
        assertEquals(LocationServiceStateEnum.STOPPED, service.getRunningState());
        service.onDestroy();
        advance(3000);
        // A zero next-task time means the main looper has nothing scheduled, so no timer or
        // callback outlived onDestroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void walkAlongOneLatitudeKeepsEveryPoint() {
        toGpsPage(true);
        host(LocationService.class);
        click(R.id.start_resume_button);
        deliverStarts();
        // Three fixes 0.002° of longitude apart on one latitude; each must become a polyline
        // point.
        walk(40.002, -3.000);
        walk(40.002, -3.002);
        walk(40.002, -3.004);
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
    }

    @Test
    public void historyListsSavedTrainingsWithSnapshot() throws Exception {
        SharedPreferences.setSystemUnitIndex(pedometer.pacer.counter.enums.NumeralSystemUnitsEnum.IMPERIAL_UNITS);
        toGpsPage(true);
        Location a = new Location(LocationManager.GPS_PROVIDER), b = new Location(LocationManager.GPS_PROVIDER);
        b.setLatitude(0.01);
        // Saves a training directly: one segment of two fixes 0.01° of latitude apart, 2000 steps,
        // distance 2000 × 70 and a duration of (3600 + 125) s in milliseconds.
        GpsTrackerModel track = HelperFactory.getHelper().getGpsTrackerDao().create(java.util.Arrays.asList(java.util.Arrays.asList(a, b)),
                System.currentTimeMillis(), 2000, 52.0, 2000 * 70.0, (3600 + 125) * 1000L);
        android.graphics.Bitmap snapshot = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        snapshot.eraseColor(0xFF2E7D32);
        // A plain green snapshot under the same id-based name the tracker uses.
        pedometer.pacer.counter.utils.CacheUtils.saveBitmapToCache(app(), snapshot, track.getId() + ".png");

        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_item_profile);
        idle();
        click(R.id.gps_history_btn);
        assertTrue(shown() instanceof GpsTrackerHistoryFragment);
        androidx.recyclerview.widget.RecyclerView list = view(R.id.recycler_view);
        // A RecyclerView creates its rows only during layout, so it is measured and laid out at a
        // fixed 1080 × 1920 before row 0 is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        // 3725 s is 1 h 2 min 5 s, shown as "01:02:05".
        assertEquals("01:02:05", ((TextView) row.findViewById(R.id.time_text_view)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("dd MMMM yyyy").format(track.getTrackingDate()),
                ((TextView) row.findViewById(R.id.date_text_view)).getText().toString());
        assertEquals("2000 steps", ((TextView) row.findViewById(R.id.steps_text_view)).getText().toString());
        // Imperial units were selected before launch, so the distance is shown in miles.
        assertEquals("0.8", ((TextView) row.findViewById(R.id.distance_text_view)).getText().toString());
        assertEquals("mi", ((TextView) row.findViewById(R.id.distance_units_text_view)).getText().toString());
        // Picasso decodes on its own threads and hands the image back after its batch delay
        for (int i = 0; i < 40 && ((android.widget.ImageView) row.findViewById(R.id.snapshot_image_view)).getDrawable() == null; i++) {
            Thread.sleep(50);
            advance(250);
        }
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.snapshot_image_view)).getDrawable());
        saveScreen("gps-history");

        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
        // Back from the history returns to the main screen on the profile page, index 4.
        assertEquals(4, ((pedometer.pacer.counter.ui.views.CustomViewPager) view(R.id.view_pager)).getCurrentItem());
    }
}
