/*
 * Runs an Android service around a GoogleLocationUtils tracker. It turns start and stop intents
 * and calls from bound clients into tracker commands, and passes the tracker's callbacks on to one
 * registered listener. It also registers itself with the application's step service. Incoming step
 * increments are summed into mStepCount, but only while the tracker is RUNNING. Clients bind
 * through ServiceBinder, then call setCallbacksAndUpdateData to get the current state, location,
 * route list and step total in one go.
 */
package pedometer.pacer.counter.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Arrays;
import java.util.List;

import pedometer.pacer.counter.PedometerApplication;
import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.LocationServiceStateEnum;
import pedometer.pacer.counter.interfaces.service.IGpsTrackerUtilsCallback;
import pedometer.pacer.counter.interfaces.service.IStepAddDetectorService;
import pedometer.pacer.counter.ui.activityes.MainActivity;
import pedometer.pacer.counter.utils.GoogleLocationUtils;

public class LocationService extends Service implements IGpsTrackerUtilsCallback, IStepAddDetectorService {

	public static final String START_TRACKING_SERVICE_ACTION = "start_tracking_service";
	public static final String STOP_SERVICE_ACTION = "action_stop_service";
	/**
	 * startForeground always uses this same id, so repeated calls update one notification instead
	 * of posting new ones.
	 */
	private static final int NOTIFICATION_ID = 307;

	/**
	 * Receives the running step total, not single increments; see onStepAdded.
	 */
	private IStepAddDetectorService mStepAddDetectorServiceCallback;

	private GoogleLocationUtils mGoogleLocationUtils;

	private IGpsTrackerUtilsCallback mLocationServiceCallback;

	/**
	 * Reset to 0 by startTracking and onTrackingStart, and grown only in onStepAdded.
	 */
	private int mStepCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();

		// If the step service does not exist yet, nothing registers this service, and no steps
		// reach onStepAdded.
		if(PedometerApplication.getPedometerService() != null){
			PedometerApplication.getPedometerService().setStepAddDetectorService(LocationService.this);
		}

		// This service is both the context and the callback, so tracker events come back through
		// the IGpsTrackerUtilsCallback overrides below.
		mGoogleLocationUtils = new GoogleLocationUtils(this, this);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This runs before the intent's action is handled, so it reflects the tracker state before
		// this command. The resume and stop callbacks check it again afterwards.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			initAndShowNotificationIfNecessary();
		}

		// After a START_STICKY restart the intent can be null, so it is skipped here.
		if (intent != null && intent.getAction() != null) {

			switch (intent.getAction()) {
				case STOP_SERVICE_ACTION:
					stopService();
					break;
				case START_TRACKING_SERVICE_ACTION:
					startTracking();
					break;
				default:
					break;
			}
		}

		return START_STICKY;
	}

	private void stopService() {
		stopTracking();
	}


	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mGoogleLocationUtils != null) {
			mGoogleLocationUtils.stop();
			mGoogleLocationUtils.release();
		}
		// The step service outlives this one, so it must stop handing steps to it.
		if (PedometerApplication.getPedometerService() != null)
			PedometerApplication.getPedometerService().setStepAddDetectorService(null);
		stopService();
	}


	public class ServiceBinder extends Binder {

		public LocationService getService() {
			return LocationService.this;
		}
	}

	private void initAndShowNotificationIfNecessary() {

		// Any state other than RUNNING, including PAUSED or a tracker that is null, drops
		// foreground status instead of showing the notification.
		if (mGoogleLocationUtils != null && mGoogleLocationUtils.getRunningState() == LocationServiceStateEnum.RUNNING) {

			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
			NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

			String channelID = "pedometer_notification";
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				NotificationChannel notificationChannel = new NotificationChannel(channelID,
						getResources().getString(R.string.app_name),
						NotificationManager.IMPORTANCE_LOW);
				if(notificationManager != null) {
					notificationChannel.setSound(null, null);
					notificationChannel.setShowBadge(false);
					notificationManager.createNotificationChannel(notificationChannel);
				}
			}
			NotificationCompat.Builder status = new NotificationCompat.Builder(getApplicationContext(), channelID)
					.setSmallIcon(getResources().getIdentifier("ic_gps_notif", "drawable", getPackageName()))
					.setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_gps_notif)).getBitmap())
					.setContentTitle(getResources().getString(R.string.app_name))
					.setContentText(getResources().getString(R.string.notification_gps_message))
					.setOngoing(true).setOnlyAlertOnce(true).setContentIntent(pendingIntent);
			// From Android S on, startForeground can throw when the service is not allowed to go
			// foreground. The catch then drops foreground status and logs the stack trace instead
			// of crashing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				try {
					startForeground(NOTIFICATION_ID, status.build());
				} catch (Exception e) {
					stopForeground(true);
					Log.d("Test", Arrays.toString(e.getStackTrace()));
				}
			} else {
				startForeground(NOTIFICATION_ID, status.build());
			}
		} else {
			stopForeground(true);
		}
	}


	/**
	 * resumeTracking does nothing if the tracker already runs, so calling this on a running
	 * tracker only zeroes the step count.
	 */
	public void startTracking() {
		resumeTracking();
		mStepCount = 0;
	}

	public void resumeTracking() {
		if (mGoogleLocationUtils != null
				&& !mGoogleLocationUtils.isRunning())
			mGoogleLocationUtils.resume();
	}

	public void pauseTracking() {
		if (mGoogleLocationUtils != null
				&& mGoogleLocationUtils.isRunning())
			mGoogleLocationUtils.pause();
	}

	public void stopTracking() {
		if (mGoogleLocationUtils != null)
			mGoogleLocationUtils.stop();
	}

	/**
	 * Toggles between running and stopped; it never pauses, so a paused tracker is started again
	 * with a fresh step count.
	 */
	public void startStop() {
		if (mGoogleLocationUtils != null) {
			if (mGoogleLocationUtils.isRunning()) {
				stopTracking();
			} else {
				startTracking();
			}
		}
	}

	public void setLocationCallback(IGpsTrackerUtilsCallback locationServiceCallback) {
		mLocationServiceCallback = locationServiceCallback;
	}

	public void setStepAddDetectorServiceCallback(IStepAddDetectorService serviceCallback){
		mStepAddDetectorServiceCallback = serviceCallback;
	}

	/**
	 * Replays the current state to a newly attached listener. For example, with a PAUSED tracker
	 * the listener gets onTrackingPaused, then the current location, the location lists and the
	 * step total so far.
	 */
	public void setCallbacksAndUpdateData(IGpsTrackerUtilsCallback locationServiceCallback, IStepAddDetectorService stepAddDetectorService) {
		setLocationCallback(locationServiceCallback);
		setStepAddDetectorServiceCallback(stepAddDetectorService);
		if (mGoogleLocationUtils != null) {
			switch (mGoogleLocationUtils.getRunningState()) {
				case STARTED:
					onTrackingStart();
					break;
				case RUNNING:
					onTrackingResumed();
					break;
				case PAUSED:
					onTrackingPaused();
					break;
				case STOPPED:
					onTrackingStop();
					break;
				default:
					break;
			}
			mLocationServiceCallback.onCurrentLocationChanged(mGoogleLocationUtils.getCurrentLocation());
			mLocationServiceCallback.onLocationResult(mGoogleLocationUtils.getLocationList());
			mStepAddDetectorServiceCallback.onStepAdded(mStepCount);
		}
	}

	/**
	 * Returns false rather than throwing when there is no tracker.
	 */
	public boolean isRunning() {
		return (mGoogleLocationUtils != null && mGoogleLocationUtils.isRunning());
	}

	public LocationServiceStateEnum getRunningState() {
		return mGoogleLocationUtils.getRunningState();
	}

	@Override
	public void onTrackingStart() {
		// A new training, after Stop, counts its steps from 0.
		mStepCount = 0;
		if(mLocationServiceCallback != null)
			mLocationServiceCallback.onTrackingStart();
	}

	@Override
	public void onTrackingResumed() {
		if(mLocationServiceCallback != null)
			mLocationServiceCallback.onTrackingResumed();
		// Resuming is when the tracker becomes RUNNING, so this is where the foreground
		// notification is shown.
		initAndShowNotificationIfNecessary();
	}

	@Override
	public void onTrackingPaused() {
		if(mLocationServiceCallback != null)
			mLocationServiceCallback.onTrackingPaused();
	}

	@Override
	public void onTrackingStop() {
		if(mLocationServiceCallback != null)
			mLocationServiceCallback.onTrackingStop();
		// Stopping leaves the tracker outside RUNNING, so this call removes foreground status.
		initAndShowNotificationIfNecessary();
	}

	@Override
	public void onLocationResult(List<List<Location>> locations) {
		if(mLocationServiceCallback != null)
			mLocationServiceCallback.onLocationResult(locations);
	}

	@Override
	public void onSpeedResult(float speed) {
		if(mLocationServiceCallback != null)
			mLocationServiceCallback.onSpeedResult(speed);
	}

	@Override
	public void onCurrentLocationChanged(Location location) {
		if(mLocationServiceCallback != null)
			mLocationServiceCallback.onCurrentLocationChanged(location);
	}

	/**
	 * The value is an increment. For example, with mStepCount at 40, a RUNNING tracker and value
	 * 2, the count becomes 42 and 42 is forwarded. In any other state the steps are dropped and
	 * not counted later.
	 */
	@Override
	public void onStepAdded(int value) {
		if(mGoogleLocationUtils != null){
			switch (mGoogleLocationUtils.getRunningState()) {
				case RUNNING:
					mStepCount += value;
					if(mStepAddDetectorServiceCallback != null){
						mStepAddDetectorServiceCallback.onStepAdded(mStepCount);
					}
					break;
				default:
					break;
			}
		}
	}

	public List<List<Location>> getLocationList(){
		// Returns null, not an empty list, when there is no tracker.
		return mGoogleLocationUtils != null ? mGoogleLocationUtils.getLocationList() : null;
	}

	public Location getCurrentLocation(){
		return mGoogleLocationUtils != null ? mGoogleLocationUtils.getCurrentLocation() : null;
	}

	public int getStepCount() {
		return mStepCount;
	}

	/**
	 * Returns 0 when there is no tracker; otherwise returns the tracker's working time in
	 * milliseconds.
	 */
	public long getTime(){
		return mGoogleLocationUtils == null ? 0 : mGoogleLocationUtils.getTimeWorkingMillis();
	}

	@Override
	public void updateTime(int[] time) {
		if(mLocationServiceCallback != null)
			mLocationServiceCallback.updateTime(time);
	}
}
