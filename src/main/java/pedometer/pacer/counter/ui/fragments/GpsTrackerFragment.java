/*
 * Shows a GPS workout screen with a map, step, distance, calorie and time readouts, and start,
 * pause and stop buttons. Button taps drive the application's location service, which calls back
 * into this fragment with recorded paths, the current position, step counts, elapsed time and
 * state changes. Each path becomes a polyline, and two markers show the first point and the
 * current position. The buttons and colours switch between active and inactive looks as the state
 * changes. When tracking stops, the session is saved through the DAO, the camera is fitted to the
 * whole route, and a map snapshot is cached under the saved record's id.
 */
package pedometer.pacer.counter.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pedometer.pacer.counter.PedometerApplication;
import pedometer.pacer.counter.R;
import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.LocationServiceStateEnum;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.service.IGpsTrackerUtilsCallback;
import pedometer.pacer.counter.interfaces.service.IStepAddDetectorService;
import pedometer.pacer.counter.models.GpsTrackerModel;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.utils.CacheUtils;
import pedometer.pacer.counter.utils.ConverterUtils;
import pedometer.pacer.counter.utils.InternetUtils;
import pedometer.pacer.counter.utils.StyleUtils;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

/**
 * Acts as the map-ready, click, tracker, step, snapshot and theme-observer callback all at once,
 * so every external event lands on the fields below.
 */
public class GpsTrackerFragment extends BaseFragment implements OnMapReadyCallback, View.OnClickListener, IGpsTrackerUtilsCallback, IStepAddDetectorService, GoogleMap.SnapshotReadyCallback, Observer<Integer> {

    /**
     * Record created in finishTracking; its id names the cached snapshot file, so it must be set
     * before onSnapshotReady runs.
     */
    private GpsTrackerModel mGpsTrackerModel = null;
    private TextView mStartResumeBtn, mPauseBtn, mStopBtn, mTimeTextView, mStepsTextView, mDistanceTextView, mDistanceUnitsTextView, mCaloriesTextView, mDistanceTitleTextView, mCaloriesTitleTextView, mCaloriesUnitsTextView, mStepsTitleTextView, mStepsUnitsTextView;
    private MapView mMapView;
    private GoogleMap mGoogleMap;
    /**
     * Polylines keyed by the path's index in the list from onLocationResult; a value may be null
     * when that path had fewer than two points.
     */
    private Map<Integer, Polyline> mPolylines;
    private Marker mStartPointMarker, mEndPointMarker;
    private BitmapDescriptor mMarkerDescriptor;
    /**
     * Colour given to newly created polylines; mapGraphicsColoring updates it and recolours
     * existing lines.
     */
    private int mMapGraphicColor;
    private int mMapMarkerIdRes;
    /**
     * Latest step, distance and calorie values from onStepAdded, saved by finishTracking when the
     * session ends.
     */
    private int mStepCount;
    private double mDistance, mCalories;
    private NumeralSystemUnitsEnum mUnitsEnum;

    @Override
    protected void initView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = layoutInflater.inflate(R.layout.fragment_gps_tracker, container, false);

        // Starts with the inactive line colour because no session is running yet when the view is
        // built.
        mMapGraphicColor = getResources().getColor(R.color.maps_line_unactive_color);
        mUnitsEnum = SharedPreferences.getSystemUnitIndex();

        mTimeTextView = findViewById(R.id.time);
        mStepsTextView = findViewById(R.id.steps_text_view);
        mDistanceTextView = findViewById(R.id.distance_text_view);
        mCaloriesTextView = findViewById(R.id.calories_text_view);

        mMapView = findViewById(R.id.mapView);
        mStartResumeBtn = findViewById(R.id.start_resume_button);
        mPauseBtn = findViewById(R.id.pause_button);
        mStopBtn = findViewById(R.id.stop_button);
        mDistanceUnitsTextView = findViewById(R.id.distance_units_text_view);

        mDistanceTitleTextView = findViewById(R.id.distance_title_text_view);
        mCaloriesTitleTextView = findViewById(R.id.kkal_title_text_view);
        mCaloriesUnitsTextView = findViewById(R.id.kkal_units_text_view);
        mStepsTitleTextView = findViewById(R.id.steps_title_text_view);
        mStepsUnitsTextView = findViewById(R.id.steps_units_text_view);

        mStartResumeBtn.setOnClickListener(this);
        mPauseBtn.setOnClickListener(this);
        mStopBtn.setOnClickListener(this);

        mPolylines = new HashMap<>();

        // Fills the readouts with zeros and the unit label; this needs mUnitsEnum and mRootView to
        // be set first.
        onStepAdded(0);

        // The MapView needs onCreate before getMapAsync; null is passed instead of the saved
        // state, so map state is not restored.
        mMapView.onCreate(null);
        // onMapReady below receives the map when it is ready.
        mMapView.getMapAsync(this);

        // The fragment is both lifecycle owner and observer, so onChanged restyles the screen on
        // every theme change while it is active.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        interfaceColoring(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, shown or hidden: a location service with no pedometer
        // service behind it is told to stop tracking.
        if(PedometerApplication.getPedometerService() == null && PedometerApplication.getLocationService() != null){
            PedometerApplication.getLocationService().stopTracking();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Registers this fragment as the tracker and step callbacks of an already running location
        // service; if none exists yet, the start button passes the same callbacks to
        // startLocationService.
        if(PedometerApplication.getLocationService() != null){
            PedometerApplication.getLocationService().setCallbacksAndUpdateData(this, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_resume_button:
                // A GPS session can begin only while the pedometer service exists; otherwise a
                // toast explains this and nothing starts.
                if(PedometerApplication.getPedometerService() != null){
                    // No location service means a fresh session, so one is started; an existing
                    // service is resumed instead.
                    if(PedometerApplication.getLocationService() == null){
                        PedometerApplication.startLocationService(getContext(), this, this);
                        YandexMetricaHelper.sendEvent("screen", "gps_training", "start");
                    }else{
                        PedometerApplication.getLocationService().resumeTracking();
                        YandexMetricaHelper.sendEvent("screen", "gps_training", "countinue");
                    }
                }else{
                    Toast.makeText(getContext(), getString(R.string.toast_start_gps_tracker), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.pause_button:
                if(PedometerApplication.getLocationService() != null){
                    PedometerApplication.getLocationService().pauseTracking();
                    YandexMetricaHelper.sendEvent("screen", "gps_training", "pause");
                }
                break;
            case R.id.stop_button:
                if(PedometerApplication.getLocationService() != null){
                    PedometerApplication.getLocationService().stopTracking();
                    YandexMetricaHelper.sendEvent("screen", "gps_training", "stop");

                    // Readouts are zeroed right after the stop request, independently of the
                    // onTrackingStop callback.
                    mTimeTextView.setText(R.string.zero_time_text);
                    mCaloriesTextView.setText(R.string.zero_text);
                    mDistanceTextView.setText(R.string.zero_text);
                    mStepsTextView.setText(R.string.zero_text);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns one recorded path into a polyline and returns it, so the caller can store it and
     * update the same line on the next call. A list with zero or one point draws nothing and
     * returns the given polyline unchanged, possibly null.
     */
    protected Polyline initAndDrawDataToMaps(List<Location> locationList, Polyline polyline, boolean isDrawStartPoint) {
        if (mGoogleMap != null && locationList.size() > 1) {
            LatLng startPoint = new LatLng(locationList.get(0).getLatitude(), locationList.get(0).getLongitude());
            // The start marker is created only once; later calls keep it until resetMap removes
            // it.
            if (isDrawStartPoint  && mStartPointMarker == null) {
                MarkerOptions marker = new MarkerOptions().position(startPoint).anchor(0.5f, 0.5f);
                if (mMarkerDescriptor != null) marker.icon(mMarkerDescriptor);
                mStartPointMarker = mGoogleMap.addMarker(marker);
            }

            List<LatLng> points = new ArrayList<>();
            for (Location location : locationList) {
                points.add(new LatLng(location.getLatitude(), location.getLongitude()));
            }

            // A new line takes the current mMapGraphicColor; an existing line only gets its points
            // replaced, and its colour is left to mapGraphicsColoring.
            if (polyline == null) {
                polyline = mGoogleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .color(mMapGraphicColor)
                        .width(getResources().getDimensionPixelSize(R.dimen.maps_line_width)));
            } else {
                polyline.setPoints(points);
            }
        }
        return polyline;
    }

    /**
     * Removes both markers and every stored polyline so the next session draws from an empty map;
     * null polyline values are skipped.
     */
    private void resetMap(){
        if(mStartPointMarker != null){
            mStartPointMarker.remove();
            mStartPointMarker = null;
        }
        if(mEndPointMarker != null){
            mEndPointMarker.remove();
            mEndPointMarker = null;
        }
        if(mPolylines != null && mPolylines.size() > 0){
            for(Map.Entry<Integer, Polyline> entrySet: mPolylines.entrySet()){
                if(entrySet.getValue() != null) entrySet.getValue().remove();
            }
            mPolylines.clear();
        }
    }

    /**
     * Picks the active colour and marker only while the location service reports RUNNING; paused,
     * stopped or absent services all get the inactive look.
     */
    private void mapGraphicsColoring(){
        boolean isActiveMode = (PedometerApplication.getLocationService() != null && PedometerApplication.getLocationService().getRunningState() == LocationServiceStateEnum.RUNNING);
        mMapGraphicColor = getResources().getColor(isActiveMode ? R.color.maps_line_active_color : R.color.maps_line_unactive_color);
        mMapMarkerIdRes = isActiveMode ? R.drawable.ic_marker_active : R.drawable.ic_marker_unactive;

        if(!isAdded()) return;

        mapGraphicsColoring(mMapGraphicColor, mMapMarkerIdRes);
    }

    /**
     * Applies the given colour and marker icon to everything already drawn. If the icon can't be
     * built, markers keep their current icon but lines are still recoloured.
     */
    private void mapGraphicsColoring(int graphicColor, int markerIdRes){
        mMarkerDescriptor = getMarkerDescriptor(markerIdRes);

        if(mMarkerDescriptor != null){
            if(mStartPointMarker != null) mStartPointMarker.setIcon(mMarkerDescriptor);
            if(mEndPointMarker != null) mEndPointMarker.setIcon(mMarkerDescriptor);
        }

        if(mPolylines != null && mPolylines.size() > 0){
            for(Map.Entry<Integer, Polyline> entrySet: mPolylines.entrySet()){
                if(entrySet.getValue() != null) entrySet.getValue().setColor(graphicColor);
            }
        }
    }

    @Override
    public void onCurrentLocationChanged(Location currentLocation) {
        // The current-position marker is created on the first fix and then only moved, so there is
        // at most one end marker.
        if (mGoogleMap != null && currentLocation != null) {
            LatLng endPoint = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

            if (mEndPointMarker != null) {
                mEndPointMarker.setPosition(endPoint);
            } else {
                MarkerOptions marker = new MarkerOptions().position(endPoint).anchor(0.5f, 0.5f);
                if (mMarkerDescriptor != null) marker.icon(mMarkerDescriptor);
                mEndPointMarker = mGoogleMap.addMarker(marker);
            }

            // Keeps the camera at zoom 15 on the newest position, turned to the fix's bearing, on
            // every location update.
            CameraPosition currentPlace = new CameraPosition.Builder()
                    .target(mEndPointMarker.getPosition())
                    .zoom(15.0f)
                    .bearing(currentLocation.getBearing())
                    .build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
        }
    }

    @Override
    public void onSpeedResult(float speed) {

    }

    /**
     * Returns null when the fragment is detached, the resource does not decode, or any exception
     * occurs; callers then leave the marker's icon as it is.
     */
    private BitmapDescriptor getMarkerDescriptor(int drawableId) {
        BitmapDescriptor bitmapDescriptor = null;

        if(!isAdded()) return null;

        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
            if (bitmap != null) bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Exception exception) { }

        return bitmapDescriptor;
    }

    @Override
    public void onTrackingStart(){
        // Clears the previous session's lines, markers and steps before a new one.
        resetMap();
        onStepAdded(0);
        // Start state: only the start button is visible, with the start label.
        mStartResumeBtn.setVisibility(View.VISIBLE);
        mStartResumeBtn.setText(getString(R.string.start_gps_training_text));
        mPauseBtn.setVisibility(View.GONE);
        mStopBtn.setVisibility(View.GONE);
    }

    @Override
    public void onTrackingResumed(){

        // Callbacks can arrive after the fragment leaves its activity, so UI work is skipped then.
        if (mListenerActivity == null || !isAdded()) {
            return;
        }

        mapGraphicsColoring();
        interfaceColoring(true);
        // Running state: only the pause button is visible.
        mStartResumeBtn.setVisibility(View.GONE);
        mPauseBtn.setVisibility(View.VISIBLE);
        mStopBtn.setVisibility(View.GONE);
    }

    @Override
    public void onTrackingPaused(){

        if (mListenerActivity == null || !isAdded()) {
            return;
        }

        mapGraphicsColoring();
        interfaceColoring(false);
        // Paused state: start shows the restart label, and the stop button appears next to it.
        mStartResumeBtn.setVisibility(View.VISIBLE);
        mStartResumeBtn.setText(getString(R.string.restart_gps_training_text));
        mPauseBtn.setVisibility(View.GONE);
        mStopBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTrackingStop(){

        if (mListenerActivity == null || !isAdded()) {
            return;
        }

        // Stopped state matches the start state, then the finished session is saved and
        // snapshotted.
        mStartResumeBtn.setVisibility(View.VISIBLE);
        mStartResumeBtn.setText(getString(R.string.start_gps_training_text));
        mPauseBtn.setVisibility(View.GONE);
        mStopBtn.setVisibility(View.GONE);

        finishTracking();
    }

    private void interfaceColoring(boolean isActiveMode){

        if (!isAdded()){
            return;
        }

        // Inactive mode uses the inactive text colour for titles and values alike; active mode
        // takes both colours from the current theme.
        int titleColor = getResources().getColor(isActiveMode ? ThemeEnum.COLOR_TITLE.getRes() : R.color.text_unactive_color);
        int descriptionColor = isActiveMode ? getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()) : titleColor;

        StyleUtils.setTextViewTextColor(titleColor,
                mTimeTextView, mDistanceTextView, mDistanceUnitsTextView,
                mCaloriesTextView, mCaloriesUnitsTextView, mStepsTextView, mStepsUnitsTextView);

        StyleUtils.setTextViewTextColor(descriptionColor,
                mDistanceTitleTextView, mCaloriesTitleTextView, mStepsTitleTextView);
    }

    /***
     * paths - список типа: каждый элемент это список точек, которые потом превращаются в полилайн
     */
    @Override
    public void onLocationResult(List<List<Location>> paths) {
        // The whole path list arrives each time, so each path redraws the polyline stored at the
        // same index.
        if (mListenerActivity == null || !isAdded() || isDetached()) {
            return;
        }

        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                Polyline polyline = null;
                if (mPolylines.containsKey(i)) {
                    polyline = mPolylines.get(i);
                }
                boolean needSetStartPoint = false;
                // The start marker goes on the first path, and only once there is more than one
                // path or the first path has at least two points; for example, a single one-point
                // path gets no marker.
                if (i == 0 && (paths.size() > 1 || paths.get(i).size() > 1)) {
                    needSetStartPoint = true;
                }
                mPolylines.put(i, initAndDrawDataToMaps(paths.get(i), polyline, needSetStartPoint));
            }
        }
    }

    @Override
    public void onStart() {
        // A MapView must get the host's lifecycle calls forwarded; onStart, onResume, onPause,
        // onStop, onLowMemory and onDestroy all pass theirs on.
        super.onStart();
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mMapView != null) {
            mMapView.onDestroy();
        }

        // An active or paused session keeps its location service after the screen is destroyed;
        // any other state stops it.
        if (!isTrackerRun()) {
            PedometerApplication.stopLocationService(getContext());
        }
    }

    /**
     * True only while a location service exists and is RUNNING or PAUSED.
     */
    private boolean isTrackerRun() {
        return PedometerApplication.getLocationService() != null && (PedometerApplication.getLocationService().getRunningState() == LocationServiceStateEnum.RUNNING
                || PedometerApplication.getLocationService().getRunningState() == LocationServiceStateEnum.PAUSED);
    }

    @Override
    public boolean onBackPressed() {
        // During an active or paused session, back returns true and the screen stays; otherwise it
        // switches to the main fragment and returns false.
        if (isTrackerRun()) {
            return true;
        }
        switchFragment(FragmentEnum.MAIN_FRAGMENT);
        return false;
    }

    @Override
    public void onStepAdded(int steps) {
        mStepCount = steps;
        // Distance is steps times stored step length, which the conversion below treats as
        // centimetres; for example, 1000 steps at 70 gives 70000, shown as 0.7 in kilometre mode.
        mDistance = mStepCount * SharedPreferences.getStepLength();
        mCalories = ConverterUtils.getCalories(mStepCount, SharedPreferences.getStepLength(), SharedPreferences.getWeight());
        double distance;
        String distanceUnitsText;
        // Imperial units show miles; every other unit setting shows kilometres.
        switch (mUnitsEnum){
            case IMPERIAL_UNITS:
                distance = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.MILE, mDistance, true);
                distanceUnitsText = mRootView.getResources().getString(R.string.mile_short_text);
                break;
            default:
                distance = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.KILOMETER, mDistance, true);
                distanceUnitsText = mRootView.getResources().getString(R.string.kilometer_short_text);
                break;
        }
        mStepsTextView.setText(String.valueOf(mStepCount));
        // One decimal with the default locale, so the decimal separator follows the device locale.
        mDistanceTextView.setText(String.format("%.1f", distance));
        mDistanceUnitsTextView.setText(distanceUnitsText);
        mCaloriesTextView.setText(String.format("%.1f", mCalories));
    }

    @Override
    public void updateTime(int[] time) {

        // The array is read in reverse, index 2 then 1 then 0, as hours, minutes and seconds; for
        // example, {5, 3, 1} shows 01:03:05.
        mTimeTextView.setText(String.format("%02d:%02d:%02d",
                time[2],
                time[1],
                time[0]));
    }

    private void finishTracking() {
        if (PedometerApplication.getLocationService() != null && mGoogleMap != null) {
            List<List<Location>> locations = PedometerApplication.getLocationService().getLocationList();
            // Saving happens only when the first path has a point; that also ensures the bounds
            // builder below has at least one point to build from.
            if (locations != null && locations.size() >= 1 && (locations.get(0).size() >= 1)) {
                // The route is drawn in the active colour for the snapshot even though tracking
                // has stopped.
                mapGraphicsColoring(getResources().getColor(R.color.maps_line_active_color), R.drawable.ic_marker_active);

                // Stores the paths, the current time in milliseconds, steps, calories, distance
                // and the service's elapsed time.
                mGpsTrackerModel = HelperFactory.getHelper().getGpsTrackerDao().create(
                        locations,
                        System.currentTimeMillis(),
                        mStepCount,
                        mCalories,
                        mDistance,
                        PedometerApplication.getLocationService().getTime()
                );

                // Bounds cover every point of every path, and the camera is fitted to them with 50
                // pixels of padding.
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (List<Location> path : locations) {
                    for (Location point : path) {
                        builder.include(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                }
                LatLngBounds bounds = builder.build();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 50);

                // With a network, the snapshot waits until map tiles finish loading; offline, it
                // waits until the camera stops after the fit. Each listener removes itself, so
                // only one snapshot is taken.
                if(InternetUtils.isNetworkEnable(mRootView.getContext())){
                    mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            mGoogleMap.snapshot(GpsTrackerFragment.this);
                            mGoogleMap.setOnMapLoadedCallback(null);
                        }
                    });
                }else{
                    mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            mGoogleMap.setOnCameraIdleListener(null);
                            mGoogleMap.snapshot(GpsTrackerFragment.this);
                        }
                    });
                }
                // The camera moves only after a listener is attached, so the load or idle event
                // from this move is caught.
                mGoogleMap.moveCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // Without a saved record or an attached context the bitmap is dropped; otherwise it is
        // cached as the record's id plus .png.
        if (mGpsTrackerModel != null && getContext() != null)
            CacheUtils.saveBitmapToCache(getContext(), bitmap, mGpsTrackerModel.getId() + ".png");
    }

    @Override
    public void onChanged(Integer integer) {
        // Restyles the background, all three buttons and the three stat cards from the current
        // theme. It also resets each button's label to a fixed string, whatever the tracking
        // state.
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_GPS_FRAGMENT.getRes());
        mStartResumeBtn.setBackgroundResource(ThemeEnum.BG_BTN_START_GPS.getRes());
        mStartResumeBtn.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT_BTN_START.getRes()));
        mStartResumeBtn.setText(getString(R.string.start_gps_training_text));
        mPauseBtn.setBackgroundResource(ThemeEnum.BG_BTN_STOP_GPS.getRes());
        mPauseBtn.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT_BTN_STOP.getRes()));
        mPauseBtn.setText(getString(R.string.stop_gps_training_text));
        mStopBtn.setBackgroundResource(ThemeEnum.BG_BTN_STOP_GPS.getRes());
        mStopBtn.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT_BTN_STOP.getRes()));
        mStopBtn.setText(getString(R.string.close_gps_training_text));

        ((CardView)findViewById(R.id.card_view_block_calories)).setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView)findViewById(R.id.card_view_block_calories)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());

        ((CardView)findViewById(R.id.card_view_block_distance)).setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView)findViewById(R.id.card_view_block_distance)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());

        ((CardView)findViewById(R.id.card_view_block_steps)).setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView)findViewById(R.id.card_view_block_steps)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());
    }
}
