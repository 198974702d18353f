// Stand-in for Play services maps' Marker: a point on the map that its map draws until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> mOwner;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    public Marker(MarkerOptions options, List<Marker> owner) {
        mPosition = options.mPosition;
        mIcon = options.mIcon;
        mOwner = owner;
    }

    public LatLng getPosition() { return mPosition; }
    public void setPosition(LatLng position) { mPosition = position; }
    public void setIcon(BitmapDescriptor icon) { mIcon = icon; }
    public android.graphics.Bitmap getIconBitmap() { return mIcon == null ? null : mIcon.mBitmap; }
    public void remove() { mOwner.remove(this); }
}
