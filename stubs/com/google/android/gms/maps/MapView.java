// Stand-in for Play services maps' MapView (the real one needs the Play services app): a plain view that hands
// out its GoogleMap and draws the map's polylines and markers, scaled to fit, on a light ground.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

public class MapView extends View {
    private final GoogleMap mMap = new GoogleMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Lifecycle calls do nothing in this stub, while Play services' MapView needs them forwarded
     * to create, run and release its map.
     */
    public void onCreate(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onLowMemory() { }
    public void onDestroy() { }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(mMap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas, getWidth(), getHeight());
    }

    /**
     * Draws a flat, equal-scale projection of the shapes on a plain ground with no tiles or
     * labels, unlike Play services' rendered map.
     */
    void drawMap(Canvas canvas, int width, int height) {
        canvas.drawColor(0xFFE8EEE4);
        LatLngBounds bounds = mMap.visibleBounds();
        if (bounds == null) return;
        double spanLat = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-4);
        double spanLon = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-4);
        float pad = Math.min(width, height) * 0.1f;
        double scale = Math.min((width - 2 * pad) / spanLon, (height - 2 * pad) / spanLat);
        LatLng center = bounds.getCenter();
        mPaint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : mMap.getPolylines()) {
            Path path = new Path();
            for (int i = 0; i < polyline.getPoints().size(); i++) {
                LatLng p = polyline.getPoints().get(i);
                float x = (float) (width / 2f + (p.longitude - center.longitude) * scale);
                float y = (float) (height / 2f - (p.latitude - center.latitude) * scale);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            mPaint.setColor(polyline.getColor());
            mPaint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker marker : mMap.getMarkers()) {
            float x = (float) (width / 2f + (marker.getPosition().longitude - center.longitude) * scale);
            float y = (float) (height / 2f - (marker.getPosition().latitude - center.latitude) * scale);
            Bitmap icon = marker.getIconBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
            } else {
                mPaint.setColor(0xFFD32F2F);
                canvas.drawCircle(x, y, 12, mPaint);
            }
        }
    }
}
