// Stand-in for Play services maps' Polyline: a line through points that its map draws until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> mOwner;
    private List<LatLng> mPoints;
    private int mColor;
    private final float mWidth;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        mPoints = new ArrayList<>(options.mPoints);
        mColor = options.mColor;
        mWidth = options.mWidth;
        mOwner = owner;
    }

    /**
     * Returns the live list here, while Play services returns a copy, so edits to it change this
     * line.
     */
    public List<LatLng> getPoints() { return mPoints; }
    public void setPoints(List<LatLng> points) { mPoints = new ArrayList<>(points); }
    public int getColor() { return mColor; }
    public void setColor(int color) { mColor = color; }
    public float getWidth() { return mWidth; }
    public void remove() { mOwner.remove(this); }
}
