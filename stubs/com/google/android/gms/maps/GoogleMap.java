// Stand-in for Play services maps' GoogleMap (the real map needs the Play services app, and a map renderer is
// not rebuilt): keeps its markers, polylines and camera, which its MapView draws. A camera move fires the
// map-loaded and camera-idle callbacks afterwards, and snapshot hands over a drawn Bitmap.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap bitmap); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraUpdate mCamera;
    private OnMapLoadedCallback mMapLoadedCallback;
    private OnCameraIdleListener mCameraIdleListener;

    GoogleMap(MapView view) {
        mView = view;
    }

    public List<Marker> getMarkers() { return mMarkers; }
    public List<Polyline> getPolylines() { return mPolylines; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, mPolylines);
        mPolylines.add(polyline);
        mView.invalidate();
        return polyline;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) { mMapLoadedCallback = callback; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { mCameraIdleListener = listener; }

    /**
     * The camera jumps at once here, as moveCamera does, while Play services animates the move.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
        mView.invalidate();
        // The map-loaded callback runs after every camera move here, whereas Play services calls
        // it only once, when the map has finished rendering.
        mHandler.post(() -> {
            if (mMapLoadedCallback != null) mMapLoadedCallback.onMapLoaded();
            if (mCameraIdleListener != null) mCameraIdleListener.onCameraIdle();
        });
    }

    public void snapshot(SnapshotReadyCallback callback) {
        mHandler.post(() -> {
            int width = mView.getWidth() > 0 ? mView.getWidth() : 480;
            int height = mView.getHeight() > 0 ? mView.getHeight() : 480;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mView.drawMap(new Canvas(bitmap), width, height);
            callback.onSnapshotReady(bitmap);
        });
    }

    /** The box the drawing fits into: the camera's bounds, or every point around the camera target. */
    LatLngBounds visibleBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean any = false;
        if (mCamera != null && mCamera.mBounds != null) return mCamera.mBounds;
        if (mCamera != null && mCamera.mPosition != null && mCamera.mPosition.target != null) {
            builder.include(mCamera.mPosition.target);
            any = true;
        }
        for (Polyline polyline : mPolylines) {
            for (com.google.android.gms.maps.model.LatLng point : polyline.getPoints()) { builder.include(point); any = true; }
        }
        for (Marker marker : mMarkers) { builder.include(marker.getPosition()); any = true; }
        return any ? builder.build() : null;
    }
}
