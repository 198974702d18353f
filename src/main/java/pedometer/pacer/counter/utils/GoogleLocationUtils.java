/*
 * Records a walking route from fused location updates and times how long tracking has been
 * running. Callers drive a state machine with start(), resume(), pause() and stop(), and every
 * change goes through setRunning. setRunning reports the new state to the IGpsTrackerUtilsCallback
 * and starts or stops a 500 ms timer. Connecting the GoogleApiClient leads to onConnected, which
 * enters RUNNING and subscribes to updates on the main looper. onLocationResult reports every fix
 * as the current location, but it appends fixes to the route only while RUNNING. The route is a
 * list of segments, so each pause splits the path. The handlers are built with new Handler(), so
 * the constructor must run on a thread with a Looper.
 */
package pedometer.pacer.counter.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import pedometer.pacer.counter.enums.LocationServiceStateEnum;
import pedometer.pacer.counter.interfaces.service.IGpsTrackerUtilsCallback;

public class GoogleLocationUtils extends LocationCallback implements GoogleApiClient.ConnectionCallbacks {


    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationProviderClient;

    private IGpsTrackerUtilsCallback mLocationUtilsCallback;
    /**
     * The route as segments: each inner list holds the fixes recorded during one RUNNING stretch.
     * This same list object is passed to the callback and returned by getLocationList, so holders
     * see later appends and clears.
     */
    private List<List<Location>> mLocationList;
    private Location mLastKnownLocation;

    /**
     * Working time adds up across pauses. It is reset to zero only by entering STARTED while a
     * callback is set.
     */
    private long mTimeWorkingMillis = 0;
    /**
     * Wall-clock time of the last accumulation. checkTimeWorkingHandler restamps it on entering
     * RUNNING, so time spent paused is never added.
     */
    private long mLastTimeWorkingUpdateMillis = 0;
    private Handler mTimeWorkingHandler;
    private Runnable mTimeWorkingRunnable;
    private Handler mLastLocationHandler;
    private LocationServiceStateEnum mRunningState = LocationServiceStateEnum.STOPPED;

    /**
     * Serves both as the timer tick period and as the requested location interval.
     */
    private static final long TIME_WORKING_HANDLER_UPDATE_DELAY = 500;


    public GoogleLocationUtils(Context context, IGpsTrackerUtilsCallback locationUtilsCallback) {
        mLocationUtilsCallback = locationUtilsCallback;

        // Asks for high-accuracy fixes about every 500 ms, delivered only after a move of at least
        // 10 metres.
        mLocationRequest = LocationRequest.create()
                .setInterval(TIME_WORKING_HANDLER_UPDATE_DELAY)
                .setSmallestDisplacement(10)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Registering this object as the connection callback is what turns connect() in resume()
        // into a later onConnected call.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

        mLocationList = new ArrayList<>();

        mTimeWorkingHandler = new Handler();
        // Each tick adds the real time since the previous tick, not a fixed 500 ms. Ticks at 1000
        // and 1510 add 510 ms, so a late handler loses no time. The runnable then reposts itself
        // until checkTimeWorkingHandler removes it.
        mTimeWorkingRunnable = new Runnable() {
            @Override
            public void run() {
                long nowTimeMillis = System.currentTimeMillis();
                mTimeWorkingMillis += (nowTimeMillis - mLastTimeWorkingUpdateMillis);
                mLastTimeWorkingUpdateMillis = nowTimeMillis;
                if (mLocationUtilsCallback != null) {
                    mLocationUtilsCallback.updateTime(DateTimeUtils.getTimeArrayFromMillis(mTimeWorkingMillis));
                }
                mTimeWorkingHandler.postDelayed(this, TIME_WORKING_HANDLER_UPDATE_DELAY);
            }
        };

        // Reposts itself until release() removes it.
        final Handler handler = mLastLocationHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 1500);
            }
        };
        handler.postDelayed(runnable, 1500);
    }

    /**
     * Runs at the end of every setRunning. RUNNING schedules ticks; any other state cancels them
     * and pushes the final total to the callback once.
     */
    private void checkTimeWorkingHandler() {
        switch (mRunningState) {
            case RUNNING:
                mLastTimeWorkingUpdateMillis = System.currentTimeMillis();
                mTimeWorkingHandler.postDelayed(mTimeWorkingRunnable, TIME_WORKING_HANDLER_UPDATE_DELAY);
                break;
            default:
                mTimeWorkingHandler.removeCallbacks(mTimeWorkingRunnable);
                mTimeWorkingHandler.removeCallbacksAndMessages(null);
                if (mLocationUtilsCallback != null) {
                    mLocationUtilsCallback.updateTime(DateTimeUtils.getTimeArrayFromMillis(mTimeWorkingMillis));
                }
                break;
        }
    }

    public long getTimeWorkingMillis() {
        return mTimeWorkingMillis;
    }

    /**
     * Passing through STARTED clears the route and zeroes the timer before resume() connects, so
     * each start() begins a fresh session.
     */
    public void start() {
        setRunning(LocationServiceStateEnum.STARTED);

        resume();
    }

    /**
     * Resuming from STOPPED goes through STARTED first and loses the old route, while PAUSED keeps
     * it. If the client is already connected, RUNNING is entered at once; otherwise it is entered
     * later in onConnected.
     */
    public void resume() {
        if (mRunningState == LocationServiceStateEnum.STOPPED) {
            setRunning(LocationServiceStateEnum.STARTED);
        }

        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            setRunning(LocationServiceStateEnum.RUNNING);
        }


    }

    /**
     * Has an effect only from RUNNING. Location updates keep arriving while paused and still
     * update the current location.
     */
    public void pause() {
        if (LocationServiceStateEnum.RUNNING == mRunningState) {
            setRunning(LocationServiceStateEnum.PAUSED);
        }
    }

    public void stop() {
        // Pausing first means a RUNNING session reports PAUSED and then STOPPED.
        pause();

        // A client still connecting is disconnected too, so that onConnected never comes.
        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
            mFusedLocationProviderClient.removeLocationUpdates(this);
            mGoogleApiClient.disconnect();
        }

        setRunning(LocationServiceStateEnum.STOPPED);

    }

    /**
     * Ends the location poll that the constructor starts. Called when the owning service is
     * destroyed.
     */
    public void release() {
        mLastLocationHandler.removeCallbacksAndMessages(null);
    }

    /**
     * RUNNING is set before updates are requested, so the first fix already counts toward the
     * route.
     */
    @Override
    public void onConnected(Bundle bundle) {
        setRunning(LocationServiceStateEnum.RUNNING);

        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, this, Looper.getMainLooper());
    }

    @Override
    public void onConnectionSuspended(int i) {
        setRunning(LocationServiceStateEnum.STOPPED);
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (mLocationUtilsCallback != null) {
            mLocationUtilsCallback.onCurrentLocationChanged(locationResult.getLastLocation());
        }
        // && binds tighter than ||, so a segment opens when the route is empty, or when not
        // RUNNING and the last segment has points. For example, [[A,B]] paused, then fix C gives
        // [[A,B],[]], and C is kept only as the last known location.
        if (mLocationList.size() < 1 || mRunningState != LocationServiceStateEnum.RUNNING && mLocationList.get(mLocationList.size() - 1).size() > 0) {
            mLocationList.add(new ArrayList<Location>());
        }

        mLastKnownLocation = locationResult.getLastLocation();

        // Outside RUNNING, a fix only updates the current location and never the route.
        if (mRunningState != LocationServiceStateEnum.RUNNING) {
            return;
        }

        List<Location> lastSegment = mLocationList.get(mLocationList.size() - 1);
        // A fix with the same latitude and longitude as the segment's last point is dropped, so no
        // duplicate point or route callback follows.
        if (lastSegment.size() < 1 || locationResult.getLastLocation().getLatitude() != lastSegment.get(lastSegment.size() - 1).getLatitude() || locationResult.getLastLocation().getLongitude() != lastSegment.get(lastSegment.size() - 1).getLongitude()) {
            lastSegment.add(locationResult.getLastLocation());

            if (mLocationUtilsCallback != null) {
                mLocationUtilsCallback.onLocationResult(mLocationList);
            }
        }
    }

    public Location getCurrentLocation() {
        return mLastKnownLocation;
    }

    public LocationServiceStateEnum getRunningState() {
        return mRunningState;
    }

    public boolean isRunning() {
        return mRunningState == LocationServiceStateEnum.RUNNING;
    }

    private void setRunning(LocationServiceStateEnum state) {
        mRunningState = state;

        switch (mRunningState) {
            case RUNNING:
                // Seeds an empty last segment with the last known location on entering RUNNING. In
                // the example above, resuming gives [[A,B],[C]], so the new segment starts where
                // the user stood while paused.
                if (mLastKnownLocation != null && mLocationList.size() > 0 && mLocationList.get(mLocationList.size() - 1).size() < 1) {
                    mLocationList.get(mLocationList.size() - 1).add(mLastKnownLocation);
                }
                break;
            case STARTED:
                break;
            case PAUSED:
                break;
            case STOPPED:
                break;
        }

        if (mLocationUtilsCallback != null) {
            switch (mRunningState) {
                case RUNNING:
                    mLocationUtilsCallback.onTrackingResumed();
                    break;
                case STARTED:
                    // The route and the timer are cleared only inside this callback check, so with
                    // no callback set STARTED leaves both as they were.
                    mLocationList.clear();
                    mTimeWorkingMillis = 0;
                    mLocationUtilsCallback.onTrackingStart();
                    break;
                case PAUSED:
                    mLocationUtilsCallback.onTrackingPaused();
                    break;
                case STOPPED:
                    mLocationUtilsCallback.onTrackingStop();
                    break;
            }
        }

        checkTimeWorkingHandler();
    }

    public List<List<Location>> getLocationList() {
        return mLocationList;
    }

}
